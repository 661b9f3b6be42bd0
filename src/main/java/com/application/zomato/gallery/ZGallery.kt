/*
 * Reads the photo list and start index from the intent, clamps the index, and shows the photo at
 * that index with a counter. Each tap on the photo advances the index and calls show again.
 */
package com.application.zomato.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.application.zomato.R
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails
import com.zomato.zimageloader.ZImageLoader

/** The photo gallery: the photos of the "photos" extra, opened at "position"; a tap on the photo shows the next one. */
class ZGallery : AppCompatActivity() {
    private var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        @Suppress("UNCHECKED_CAST")
        val photos = intent.getSerializableExtra(EXTRA_PHOTOS) as? ArrayList<ZPhotoDetails> ?: arrayListOf()
        // Clamped to the list: with 5 photos, a position of 9 becomes 4; an empty list gives 0.
        position = intent.getIntExtra(EXTRA_POSITION, 0).coerceIn(0, maxOf(photos.size - 1, 0))
        val counter = findViewById<TextView>(R.id.gallery_counter)
        val photo = findViewById<ImageView>(R.id.gallery_photo)
        fun show() {
            counter.text = getString(R.string.gallery_counter, position + 1, photos.size)
            // getOrNull keeps an empty list from throwing; in that case the loader gets a null
            // url.
            ZImageLoader.loadImage(photo, photos.getOrNull(position)?.url)
        }
        photo.setOnClickListener {
            // Wraps around: with 3 photos, index 2 goes back to 0.
            if (photos.isNotEmpty()) position = (position + 1) % photos.size
            show()
        }
        show()
    }

    companion object {
        const val EXTRA_PHOTOS = "photos"
        const val EXTRA_POSITION = "position"

        @JvmStatic
        fun newIntent(context: Context, photos: List<ZPhotoDetails>, position: Int): Intent =
            Intent(context, ZGallery::class.java).putExtra(EXTRA_PHOTOS, ArrayList(photos)).putExtra(EXTRA_POSITION, position)
    }
}
