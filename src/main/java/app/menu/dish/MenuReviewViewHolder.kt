/*
 * Shows a review summary row with up to two avatars, and forwards clicks and bind events for its
 * assigned data to a required listener. Clicks go through DelegatingClickListener. Both clicks and
 * binds ignore a null data value, so data must be set first. bindAvatar hides any avatar that has
 * no image url, so one or both may disappear.
 */
package app.menu.dish

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.MenuReviewRVData
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.utils.setImageDataDefault as setImageData
import sushi.android.utils.DelegatingClickListener
import sushi.core.snippets.ViewHolderBindCallbacks

class MenuReviewViewHolder(
    itemView: View,
    val communicator: ReviewListener
) : RecyclerView.ViewHolder(itemView), ViewHolderBindCallbacks {

    var data: MenuReviewRVData? = null

    /**
     * These lookups are nullable, so the holder still builds from a layout that lacks some of
     * these views.
     */
    val title: ZTextView? = itemView.findViewById(R.id.title)
    val subtitle: ZTextView? = itemView.findViewById(R.id.subtitle)
    val firstAvatar: ImageView? = itemView.findViewById(R.id.first_avatar)
    val secondAvatar: ImageView? = itemView.findViewById(R.id.second_avatar)

    init {
        itemView.setOnClickListener(DelegatingClickListener(object : DelegatingClickListener.Listener() {
            override fun onClick(v: View) {
                data?.let {
                    communicator.onReviewClicked(it)
                }
            }
        }))
    }

    /**
     * Shows an avatar only when the view exists and the image data has a non-blank url; otherwise
     * the view is set to GONE, which frees its space instead of leaving a gap.
     */
    fun bindAvatar(imageView: ImageView?, imageData: ImageData?) {
        imageView?.let {
            imageData?.url.let {
                if (imageData == null || imageData.url.isNullOrBlank()) {
                    imageView.visibility = View.GONE
                } else {
                    imageView.setImageData(imageData)
                    imageView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onBound() {
        data?.let {
            // Despite the callback's name, this is called from onBound with the current data.
            communicator.onReviewRebound(it)
        }
    }

    override fun onUnbound() {
        //do nothing
    }

    interface ReviewListener {
        fun onReviewClicked(data: MenuReviewRVData)
        fun onReviewRebound(data: MenuReviewRVData)
    }
}
