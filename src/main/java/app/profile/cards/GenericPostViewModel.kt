/*
 * Adapts a GenericPostData into the feed item getters that a full-span post card binds to. Each
 * getter reads a field of its genericPost and falls back when the data is null. setItem is the
 * only place the data changes, and it notifies the bindings afterwards.
 */
package app.profile.cards

import android.text.TextUtils
import app.carousel.contract.MerchantPostListener
import app.carousel.contract.UniversalRvListener
import lib.common.utils.helpers.ResourceUtils
import app.ui.common.utils.ColorUtils as LoginHelper
import app.restaurant.photos.FeedItemBase
import app.ui.items.ItemViewModel
import com.zomato.ui.lib.utils.TextFormatter
import com.application.zomato.R
import com.zomato.restaurantkit.newRestaurant.models.GenericPostData
import androidx.databinding.Observable

class GenericPostViewModel(val listener: GenericPostListener?) : FeedItemBase<GenericPostData>(null), Observable, ItemViewModel {
    var genericPostData: GenericPostData? = null

    var description: CharSequence? = null

    override fun getSubtitle() = genericPostData?.genericPost?.friendlyTimingStr

    /**
     * Returns the parsed tag text color, with -1 passed to parseColor as the fallback.
     */
    override fun getBookmarkCount() = LoginHelper.parseColor(genericPostData?.genericPost?.tagTextColor, -1)

    public override fun getData() = genericPostData

    /**
     * True exactly when the post has a non-empty title, and false when the data is null.
     */
    override fun isBookmarked() = !TextUtils.isEmpty(genericPostData?.genericPost?.title)

    override fun getImageUrl() = genericPostData?.genericPost?.tagTitle

    /**
     * Every instance reports the same item id, 8.
     */
    override fun getItemId() = 8

    override fun getTitle() = genericPostData?.genericPost?.title

    /**
     * Returns the parsed tag background color, with the red resource color passed to parseColor as
     * the fallback.
     */
    override fun getReviewCount() = LoginHelper.parseColor(genericPostData?.genericPost?.tagBgColor, ResourceUtils.getColor(R.color.color_red))

    override fun isFullSpan() = true

    override fun getLikeCount() = 0

    override fun getCommentCount() = 0

    override fun setItem(item: GenericPostData?) {
        genericPostData = item
        // A null item, post or description is parsed as an empty string, so description is set
        // from parsed markdown on every call.
        description = TextFormatter.parseMarkdown(genericPostData?.genericPost?.description ?: "")
        // notifyChange makes bound views re-read every getter at once, after both fields have been
        // updated.
        notifyChange()
    }

    interface GenericPostListener : MerchantPostListener, UniversalRvListener
}
