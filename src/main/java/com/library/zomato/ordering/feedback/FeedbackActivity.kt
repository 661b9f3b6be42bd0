/*
 * Builds its layout in code: a FrameLayout with a fixed id. On first creation it puts a
 * FeedbackFragment there whose "init_model" argument is copied from the extra that start() writes,
 * so all three places must use the same key.
 */
package com.library.zomato.ordering.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/** Hosts the order's review page (FeedbackFragment) for the model in its "init_model" extra. */
class FeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(CONTAINER_ID, FeedbackFragment().apply {
                arguments = Bundle().apply { putSerializable("init_model", intent.getSerializableExtra("init_model")) }
            }).commitNow()
        }
    }

    companion object {
        private const val CONTAINER_ID = 0x7f0f0f01

        @JvmStatic
        fun start(context: Context, initModel: FeedbackInitModel) {
            context.startActivity(Intent(context, FeedbackActivity::class.java).putExtra("init_model", initModel))
        }
    }
}
