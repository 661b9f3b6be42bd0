/*
 * Holds the intent builder for the reviews page.
 */
package com.application.zomato.review.display.view

import app.bradalor.navigation.ExtrasPage
import android.content.Context
import android.content.Intent

/** Reviews (the plainest page: what the restaurant page hands it). */
class ReviewDisplayActivity : ExtrasPage("Reviews") {
    companion object {
        /**
         * Puts res_id, trigger_point, review_id and source as extras; a null reviewId or source is
         * still put under its key.
         */
        fun newIntent(context: Context, resId: Int, triggerPoint: String, reviewId: String?, source: String?): Intent =
            Intent(context, ReviewDisplayActivity::class.java).putExtra("res_id", resId).putExtra("trigger_point", triggerPoint)
                .putExtra("review_id", reviewId).putExtra("source", source)
    }
}
