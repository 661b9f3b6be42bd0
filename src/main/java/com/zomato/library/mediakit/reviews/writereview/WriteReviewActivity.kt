/*
 * Lets the user rate a restaurant and write a review, on a screen built in code without a layout.
 * onCreate rounds the rating it is handed to whole stars and draws five star labels that can be
 * tapped. post hands the stars and the text to the upload service and closes the page. start is
 * the entry point and puts the extras that onCreate and post read.
 */
package com.zomato.library.mediakit.reviews.writereview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.application.zomato.upload.UploadService
import com.library.zomato.ordering.restaurant.data.UploadObject
import kotlin.math.roundToInt

/**
 * Write a review (the plainest page): the restaurant's name, its stars (the rating handed in, a tap changes
 * them), a text and "Post", which sends the review through UploadService (upload type 1) and closes the page.
 */
class WriteReviewActivity : AppCompatActivity() {

    private var stars = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Write a review"
        // roundToInt rounds halves up, so a rating of 3.5 shows four stars and 2.4 shows two; a
        // missing extra gives zero.
        stars = intent.getDoubleExtra("rating", 0.0).roundToInt()
        val row = LinearLayout(this)
        // Child it is the star for n = it + 1, so stars = 3 paints ★★★☆☆; each child is cast to
        // TextView, so this can only run once all five labels are in the row.
        fun paint() = (0 until 5).forEach { (row.getChildAt(it) as TextView).text = if (it < stars) "★" else "☆" }
        for (n in 1..5) row.addView(TextView(this).apply { contentDescription = "$n"; textSize = 32f; setOnClickListener { stars = n; paint() } })
        paint()
        val comment = EditText(this).apply { hint = "Your review" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(this@WriteReviewActivity).apply { this.text = intent.getStringExtra("res_name") })
            addView(row)
            addView(comment)
            addView(Button(this@WriteReviewActivity).apply { this.text = "Post"; setOnClickListener { post(comment.text.toString()) } })
        })
    }

    private fun post(text: String) {
        startService(Intent(this, UploadService::class.java).putExtra("EXTRA_UPLOAD_TYPE", 1).putExtra("EXTRA_UPLOAD_OBJECT", UploadObject().apply {
            // Seconds since the epoch as an Int, taken when Post is tapped.
            uploadId = (System.currentTimeMillis() / 1000).toInt()
            // A missing res_id gives 0.
            resId = intent.getIntExtra("res_id", 0)
            rating = stars.toDouble()
            reviewText = text
        }))
        finish()
    }

    companion object {
        fun start(context: Context, resId: Int, rating: Double, resName: String?, resAddress: String?) =
            context.startActivity(Intent(context, WriteReviewActivity::class.java).putExtra("res_id", resId)
                .putExtra("rating", rating).putExtra("res_name", resName).putExtra("res_address", resAddress))
    }
}
