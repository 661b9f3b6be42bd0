/*
 * Extends BaseInteraction with callbacks that restaurant snippets invoke. These open contact,
 * phone and link targets, report a selected review tag, show text, timings and alerts, and start
 * video playback. isPlaybackActive is the single query; the others return Unit.
 */
package restaurant.view.contract

import com.application.zomato.newRestaurant.models.data.v14.RestaurantContactNextPageData
import com.library.zomato.ordering.restaurant.data.RestaurantHeaderTimingsData
import com.zomato.android.book.data.BookingItemModelData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.zdatakit.restaurantModals.ReviewTag
import com.zomato.ui.lib.organisms.snippets.interactions.BaseInteraction

interface RestaurantSnippetInteraction : BaseInteraction {
    /**
     * Gets the position, contact data, a booking offer model and the restaurant id together in one
     * call.
     */
    fun showContactPage(position: Int, contactData: RestaurantContactNextPageData, offer: BookingItemModelData, restId: String)

    fun onReviewTagSelected(position: Int, reviewTag: ReviewTag)

    fun showSnippetText(position: Int, text: String)

    fun showTimings(timingsData: RestaurantHeaderTimingsData)

    fun openPhone(phoneNumber: String)

    fun openLink(link: String)

    fun showAlert(alert: AlertActionData)

    fun playVideo(videoData: BaseVideoData, state: PlaybackInfo)

    /**
     * Returns a Boolean the snippet side can read instead of tracking playback state itself.
     */
    fun isPlaybackActive(): Boolean
}
