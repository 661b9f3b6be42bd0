package com.zomato.library.mediakit.reviews.writereview

import app.bradalor.navigation.ExtrasPage
import android.content.Context
import android.content.Intent

/** Write a review (the plainest page: what the restaurant page hands it). */
class WriteReviewActivity : ExtrasPage("Write a review") {
    companion object {
        fun start(context: Context, resId: Int, rating: Double, resName: String?, resAddress: String?) =
            context.startActivity(Intent(context, WriteReviewActivity::class.java).putExtra("res_id", resId)
                .putExtra("rating", rating).putExtra("res_name", resName).putExtra("res_address", resAddress))
    }
}
