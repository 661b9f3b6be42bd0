package com.library.zomato.ordering.searchv14

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.library.zomato.ordering.R
import java.io.Serializable

/**
 * The search results screen: hosts [SearchV14Fragment] for the query it was started with, through
 * [start] or the `ordering://search?q=` link (a dish suggestion's, the typed search's).
 */
class SearchV14Activity : AppCompatActivity() {

    /** What the results are for: the query, and whether the page hides its location header. */
    class InitModel(val query: String? = null, val disableAndHideLocationSnippet: Boolean = false) : Serializable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.search_results_container })
        if (savedInstanceState == null) {
            val initModel = intent.getSerializableExtra(KEY_SEARCH_INITMODEL) as? InitModel
                ?: InitModel(intent.data?.getQueryParameter("q"))
            supportFragmentManager.beginTransaction()
                .add(R.id.search_results_container, SearchV14Fragment().apply {
                    arguments = Bundle().apply { putSerializable(KEY_SEARCH_INITMODEL, initModel) }
                })
                .commitNow()
        }
    }

    companion object {
        const val KEY_SEARCH_INITMODEL = "KEY_SEARCH_INITMODEL"

        fun start(context: Context, initModel: InitModel) {
            context.startActivity(Intent(context, SearchV14Activity::class.java).putExtra(KEY_SEARCH_INITMODEL, initModel))
        }
    }
}
