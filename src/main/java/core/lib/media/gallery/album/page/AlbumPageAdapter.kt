/*
 * addPhotos appends each fetched page to photos and announces only the new rows, so earlier
 * thumbnails are not rebound. Each row is a square image view a third of the screen width wide.
 */
package core.lib.media.gallery.album.page

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails
import com.zomato.zimageloader.ZImageLoader

/** An album's photos, a square thumbnail each; photos added page by page. */
open class AlbumPageAdapter : RecyclerView.Adapter<AlbumPageAdapter.PhotoHolder>() {

    class PhotoHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * Public and mutable; any change made other than through addPhotos needs its own notify call.
     */
    val photos = ArrayList<ZPhotoDetails>()

    fun addPhotos(page: List<ZPhotoDetails>) {
        /**
         * With 20 photos and a page of 10, rows 20 to 29 are announced.
         */
        val start = photos.size
        photos.addAll(page)
        notifyItemRangeInserted(start, page.size)
    }

    override fun getItemCount() = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        val size = parent.resources.displayMetrics.widthPixels / 3
        return PhotoHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        val photo = photos[position]
        holder.image.contentDescription = photo.id
        // Falls back to the full url when there is no thumbnail.
        ZImageLoader.loadImage(holder.image, photo.thumbUrl ?: photo.url)
    }
}
