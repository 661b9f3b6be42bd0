package com.application.zomato.reviewv2.views

import app.bradalor.navigation.ExtrasPage
import android.content.Context
import android.content.Intent

/** Review (the plainest page: what the restaurant page hands it). */
class ReviewDetailActivity : ExtrasPage("Review") {
    companion object {
        fun newIntent(context: Context, reviewId: String): Intent =
            Intent(context, ReviewDetailActivity::class.java).putExtra("review_id", reviewId)
    }
}
