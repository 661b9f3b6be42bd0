// Stand-in for the sign-in service's login screen, which this build can't reach: it tells the user
// that signing in is needed, and signs nobody in.
package com.application.zomato.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.application.zomato.R

class ZomatoActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.sign_in_prompt) })
    }

    companion object {
        fun createIntent(context: Context, source: String): Intent =
            Intent(context, ZomatoActivity::class.java).putExtra("source", source)
    }
}
