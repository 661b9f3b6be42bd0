package app.feed.listener

import com.zomato.ui.lib.data.action.NextPageActionSheetData
import com.zomato.ui.lib.uitracking.TrackingData
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails

/** What a feed post's actions ask of the feed's page: its photos, its likes, its action sheet. */
interface FeedInteractionListener {
    fun showPhotoGallery(photos: List<ZPhotoDetails>, position: Int)
    fun showNextPageActionSheet(actionSheetData: NextPageActionSheetData)
    fun showPeopleLikes(postId: String, trackingList: List<TrackingData>?)
    fun onDismiss()
    fun trackCommentAction(comment: String, postId: String, commentId: String)
}
