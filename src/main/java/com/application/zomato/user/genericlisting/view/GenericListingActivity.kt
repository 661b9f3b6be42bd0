package com.application.zomato.user.genericlisting.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Hosts one generic listing page, fetched from the URL it was started with. */
class GenericListingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, GenericListingFragment.newInstance(intent.extras))
                .commitNow()
        }
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_POST_PARAMS = "post_params"
        const val KEY_POST_BODY = "post_body"
        const val KEY_RESULT = "result_key"

        /**
         * Opens the listing that the server answers at url: posted with postBody when there is
         * one, else fetched with postParams as its path. Nothing opens without an activity.
         */
        fun launchApiCall(
            activity: Activity?,
            url: String?,
            postParams: String?,
            resultKey: String?,
            postBody: String?
        ) {
            activity ?: return
            activity.startActivity(
                Intent(activity, GenericListingActivity::class.java)
                    .putExtra(KEY_URL, url)
                    .putExtra(KEY_POST_PARAMS, postParams)
                    .putExtra(KEY_RESULT, resultKey)
                    .putExtra(KEY_POST_BODY, postBody)
            )
        }
    }
}
