/*
 * Binds a video showcase snippet to its card, setting up the text, images, rating, top tag, card
 * border, and the video view model's media, ids and tap handling. VideoPlayer calls not overridden
 * here are delegated to the player passed in. `setData` keeps the item in `snippetData`, which
 * `onBind` uses to reapply media and the companion's `sendClickTracking` reads when reporting.
 * Both the card's click listener and the view model's tap handler route into that one routine. It
 * reports the click action and the milliseconds since the view model's watch start to the weakly
 * held interaction.
 */
package video.showcase.holder

import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZTagData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.video.viewRenderer.videoshowcase.VideoShowcaseVM
import com.zomato.ui.lib.organisms.snippets.video.viewRenderer.videoshowcase.ZVideoShowcaseSnippetData
import com.zomato.ui.lib.snippets.RatingSnippetItem
import com.zomato.ui.lib.utils.getPixelOffset
import com.zomato.ui.lib.utils.setBackgroundWithStrokeDefault
import com.zomato.ui.lib.utils.setImageDataOrHideDefault
import com.zomato.ui.lib.utils.setZImageDataOrHideDefault
import com.zomato.ui.lib.utils.setZTextDataDefault
import video.engine.player.VideoPlayerBase
import video.player.VideoPlayer
import lib.ui.core.rv.base.ViewHolderBase
import binding.VideoSnippetBinding
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.math.round

class VideoShowcaseViewHolder(
    val view: View,
    videoSnippetBinding: VideoSnippetBinding,
    val videoVM: VideoShowcaseVM,
    val toroPlayerImplementation: VideoPlayer,
    val interactionRef: WeakReference<VideoShowcaseDelegate.VideoShowcaseInteraction?>? = null
) : ViewHolderBase<ZVideoShowcaseSnippetData, VideoShowcaseVM>(view, videoSnippetBinding, null), VideoPlayer by toroPlayerImplementation, VideoPlayerBase {

    /**
     * Holds the last item given to `setData` and stays null until the first call; both `onBind`
     * and `sendClickTracking` read it.
     */
    var snippetData: ZVideoShowcaseSnippetData? = null

    override fun setData(data: Any?) {
        val item = data as ZVideoShowcaseSnippetData?
        snippetData = item

        // Int.MIN_VALUE marks an unset line count
        var numLines = item?.title?.numberOfLines ?: Int.MIN_VALUE
        // A null item or title also reaches this branch, giving the title at most 2 lines.
        if(numLines == Int.MIN_VALUE) {
            numLines = DEFAULT_MAX_LINES
        }

        with(view) {
            findViewById<ZTextView>(R.id.title).maxLines = numLines
            findViewById<ZTextView>(R.id.title).setZTextDataDefault(item?.title)
            findViewById<ZTextView>(R.id.subtitle1).setZTextDataDefault(item?.subtitle1)
            // Only the subtitle is rebuilt with a grey default text colour; the other two text
            // views use the item's text data as is.
            val subtitle = ZTextData.createWithDefaults(22, item?.subtitle, defaultTextColor = R.color.sushi_grey_800)
            findViewById<ZTextView>(R.id.subtitle).setZTextDataDefault(subtitle)

            with(findViewById<ZRoundedImageView>(R.id.left_image).layoutParams) {
                height =
                    context.getPixelOffset(R.dimen.video_showcase_left_image_height).toInt()
                // Width follows the image's aspect ratio times the fixed height. With the default
                // 2.66 and a 30 px height, 2.66 × 30 = 79.8, which truncates to 79 px.
                width =
                    ((item?.leftImage?.aspectRatio?: DEFAULT_ASPECT_RATIO) * height).toInt()
            }

            findViewById<ZRoundedImageView>(R.id.left_image).setImageDataOrHideDefault(item?.leftImage)

            // With no image, the logo is hidden outright.
            if(item?.image != null) findViewById<ZRoundedImageView>(R.id.showcase_logo_image).setZImageDataOrHideDefault(item?.image)
            else findViewById<ZRoundedImageView>(R.id.showcase_logo_image).visibility = View.GONE

            // `setItem` is skipped entirely for items without media.
            item?.media?.let { media -> videoVM.setItem(media) }

            // Time of the last touch down, used to tell a tap from a drag
            val touchTime: Ref.ObjectRef<Long?> = Ref.ObjectRef()
            touchTime.element = null
            // The adapter position as text becomes the showcase id, and the item's id becomes its
            // title.
            videoVM.videoShowcaseId = adapterPosition.toString()
            videoVM.videoShowcaseTitle = item?.id

            // This path reports only the watch time, not the click action, and sends nothing while
            // the view model has no `videoData`.
            videoVM.sendTrackingDataFunction = {
                videoVM.videoData?.let { interactionRef?.get()?.trackVideoShowcaseClicked(snippetData?.trackingDataList, System.currentTimeMillis() - it.startWatchTime) }
            }
            // A fresh `touchTime` is made on every `setData`, so a press begun before rebinding
            // cannot finish as a tap afterwards.
            videoVM.handleTapsFunction = TouchListener(this@VideoShowcaseViewHolder, touchTime)

            // Card clicks go through the same tracking routine as taps on the video.
            findViewById<CardView>(R.id.container)?.setOnClickListener(ClickListener(this@VideoShowcaseViewHolder))

            val ratingData = item?.ratingSnippetItemData
            // The rating row shows only when its data is non-null and non-empty.
            if(ratingData != null && ratingData.isNotEmpty()) {
                findViewById<RatingSnippetItem>(R.id.ratingSnippet)?.visibility = View.VISIBLE
                findViewById<RatingSnippetItem>(R.id.ratingSnippet)?.setRatingData(ratingData, null)
            } else {
                findViewById<RatingSnippetItem>(R.id.ratingSnippet)?.visibility = View.GONE
            }

            // The white card gets a rounded grey stroke whose width is half a point, rounded to
            // whole pixels.
            findViewById<CardView>(R.id.container)?.context?.let { containerContext ->
                findViewById<CardView>(R.id.container).setBackgroundWithStrokeDefault(
                    color = ContextCompat.getColor(containerContext, R.color.sushi_white),
                    cornerRadius = containerContext.getPixelOffset(R.dimen.res_card_corner_radius),
                    strokeColor = ContextCompat.getColor(containerContext, R.color.sushi_grey_300),
                    strokeWidth = round(containerContext.resources.getDimension(R.dimen.dimen_point_five)).
                                                    toInt())
            }

            findViewById<ZTag>(R.id.topTag)?.setZTagDataWithVisibility(ZTagData.createFromTagData(item?.topTag, R.color.sushi_black))


            // Alpha is one minus the tag's transparency. For example, a transparency of 0.3 gives
            // an alpha of 0.7, and a missing tag or transparency gives 0.5.
            val alpha = (1 - (item?.topTag?.transparency?.toFloat() ?: 0.5f))
            findViewById<ZTag>(R.id.topTag)?.alpha = alpha

            val leftAndRightPadding = resources?.getDimensionPixelOffset(R.dimen.sushi_spacing_micro)
            // If resources are null, the padding falls back to 0 on both sides.
            findViewById<ZTag>(R.id.topTag)?.setPadding(leftAndRightPadding ?: 0, 0, leftAndRightPadding ?: 0, 0)
        }
    }

    override fun onBind() {
        // The player is bound first, and then the media from the last `setData` is applied again.
        toroPlayerImplementation.onBind()
        snippetData?.media?.let { videoVM.setItem(it) }
    }

    override fun releaseVideo() {
        videoVM.releasePlayer()
    }

    override fun wantsToPlay(): Boolean {
        // Always asks to play, whatever the bound data.
        return true
    }

    companion object {

        private const val DEFAULT_MAX_LINES = 2
        private const val DEFAULT_ASPECT_RATIO = 2.66f

        /**
         * Sends the click action first. Then, only if the view model has `videoData`, it sends the
         * milliseconds elapsed since that data's `startWatchTime`. Both calls are skipped if the
         * interaction is unset or has been collected.
         */
        fun sendClickTracking(viewHolder: VideoShowcaseViewHolder) {
            viewHolder.interactionRef?.get()?.onVideoShowcaseButtonClicked(viewHolder.snippetData?.clickAction, viewHolder.snippetData)
            viewHolder.videoVM?.videoData?.let { controller ->
                (System.currentTimeMillis() - controller.startWatchTime).let { timeWatched ->
                    viewHolder.interactionRef?.get()?.trackVideoShowcaseClicked(viewHolder.snippetData?.trackingDataList, timeWatched)
                }
            }
        }
    }
}
