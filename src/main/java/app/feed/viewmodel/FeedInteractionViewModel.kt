/*
 * Turns feed interaction callbacks into events for the UI: each show call posts a value to one of
 * three SingleLiveEvent fields, and the screen observes them through the matching read-only
 * LiveData properties. Because postValue is used, the callbacks may run on any thread, and
 * observers receive the value on the main thread; several posts before dispatch leave only the
 * last one. The likes callback also sends tracking, while dismiss and comment tracking do nothing
 * here.
 */
package app.feed.viewmodel

import androidx.lifecycle.LiveData
import app.commons.events.EventManager
import app.commons.utils.events.SingleLiveEvent
import app.feed.action.FeedActionManager
import app.feed.listener.FeedInteractionListener
import app.review.ReviewUserActionObservable
import app.tracking.TrackingUtils
import com.library.zomato.ordering.feed.data.curator.FeedDataCurator
import com.library.zomato.ordering.feed.ui.fragment.FeedPeopleFragment
import com.library.zomato.ordering.feed.ui.viewmodel.base.BaseFeedViewModel
import com.zomato.ui.lib.data.action.NextPageActionSheetData
import com.zomato.ui.lib.uitracking.TrackingData
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails
import kotlinx.coroutines.CoroutineDispatcher

open class FeedInteractionViewModel(
    feedDataCurator: FeedDataCurator,
    eventManager: EventManager,
    feedActionManager: FeedActionManager,
    reviewUserActionObservable: ReviewUserActionObservable,
    networkCoroutineContext: CoroutineDispatcher
) : BaseFeedViewModel(
    feedDataCurator,
    eventManager,
    feedActionManager,
    reviewUserActionObservable,
    networkCoroutineContext
), FeedInteractionListener {

    /**
     * Each event is kept twice over the same object: a mutable field to post to, and a LiveData
     * view for observers.
     */
    val actionSheetData = SingleLiveEvent<NextPageActionSheetData>()
    val actionSheetLiveData: LiveData<NextPageActionSheetData> = actionSheetData

    /**
     * The pair's first value is the gallery's photo list and its second is the index to open at.
     */
    val photoSelectionData = SingleLiveEvent<Pair<List<ZPhotoDetails>, Int>>()
    val photoSelectionLiveData: LiveData<Pair<List<ZPhotoDetails>, Int>> = photoSelectionData

    val peopleTypeData = SingleLiveEvent<FeedPeopleFragment.TypeData>()
    val peopleTypeLiveData: LiveData<FeedPeopleFragment.TypeData> = peopleTypeData

    override fun showPhotoGallery(photos: List<ZPhotoDetails>, position: Int) {
        photoSelectionData.postValue(Pair(photos, position))
    }

    override fun showNextPageActionSheet(actionSheetData: NextPageActionSheetData) {
        this.actionSheetData.postValue(actionSheetData)
    }

    override fun showPeopleLikes(postId: String, trackingList: List<TrackingData>?) {
        val data = FeedPeopleFragment.TypeData(3, postId)
        peopleTypeData.postValue(data)
        // Merges var1=viewLikes into every item's common payload before sending; a null list sends
        // nothing.
        TrackingUtils.sendTracking(trackingList, hashMapOf("var1" to "viewLikes"))
    }

    override fun onDismiss() {
    }

    override fun trackCommentAction(comment: String, postId: String, commentId: String) {
    }
}
