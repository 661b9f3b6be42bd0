/*
 * Exposes the list side of the crystal screen. It covers recycler items and item actions,
 * instructions, call masking, alerts, cart summary, tabs, announcements, blockers, ratings and
 * user messages, together with the calls the view makes back for scrolling, loading, tracking and
 * submissions.
 */
package app.crystal.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.crystalrevolution.data.AddItemToAdapterData
import com.library.zomato.ordering.crystalrevolution.data.AnnouncementData
import com.library.zomato.ordering.crystalrevolution.data.CallMaskingData
import com.library.zomato.ordering.crystalrevolution.data.CrystalBlockerData
import com.library.zomato.ordering.crystalrevolution.data.InstructionsDataWrapper
import com.library.zomato.ordering.crystalrevolution.data.OrderStatusData
import com.library.zomato.ordering.crystalrevolution.data.interactions.DeliveryInstructionAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.MaskCallAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.OpenTipCartAction
import com.library.zomato.ordering.crystalrevolution.data.request.InstructionData
import com.library.zomato.ordering.crystalrevolution.data.snippets.dishrating.DishRatingSnippetData
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import commons.livedata.Event
import commons.ui.cart.CartSummaryData
import androidx.lifecycle.MutableLiveData
import kotlin.Pair

interface CrystalViewContract {
    val rvItems: LiveData<List<UniversalRvData>>
    val rvItemAction: LiveData<Event<UniversalRvData>>
    val instructionsData: LiveData<Event<InstructionsDataWrapper>>
    val callMaskingData: LiveData<CallMaskingData>
    val maskCallAction: LiveData<Event<MaskCallAction>>
    val deliveryInstructionAction: LiveData<Event<DeliveryInstructionAction>>
    val alertEvent: LiveData<Event<AlertData>>
    val alertData: LiveData<AlertData>
    val alertActionData: LiveData<Event<AlertActionData>>
    val addItemData: LiveData<Event<AddItemToAdapterData>>
    /**
     * Only these two members are MutableLiveData, so a caller holding the contract can write to
     * them directly.
     */
    val scrollOffsetFlow: MutableLiveData<Float>
    val visibilityFlow: MutableLiveData<Boolean>
    val cartSummary: LiveData<Event<CartSummaryData>>
    /**
     * This LiveData carries no payload, so observers react only to the fact that it emitted.
     */
    val refreshTrigger: LiveData<Void>
    /**
     * The selected index and the current tab index are separate plain Ints, and neither is
     * observable.
     */
    val selectedIndex: Int
    fun scrollToRvItem(item: UniversalRvData?, offset: Float)
    fun setLoading(isLoading: Boolean)
    /**
     * This parameter accepts null, unlike setLoading.
     */
    fun setRefreshing(isRefreshing: Boolean?)
    fun selectTab(index: Int)
    fun sendTracking(trackingData: BaseTrackingData?)
    /**
     * The fallback flag is passed along with the alert and decides how showAlert handles it.
     */
    fun showAlert(alertData: AlertData, fallback: Boolean)
    /**
     * The mask-call action may be null.
     */
    fun handleMaskCall(callMaskingAction: MaskCallAction?)
    val openBundleData: LiveData<Event<Bundle?>>
    val successFlag: LiveData<Event<Boolean>>
    val errorFlag: LiveData<Event<Boolean>>
    val snackbarMessage: LiveData<Event<String?>>
    val toastMessage: LiveData<Event<String?>>
    val shouldScroll: Boolean
    val currentTabIndex: Int
    /**
     * Either side of the pair, or the pair itself, may be null.
     */
    val announcementStatus: LiveData<Event<Pair<AnnouncementData?, OrderStatusData?>?>>
    fun handleTipCartAction(tipCartAction: OpenTipCartAction)
    fun updateDishRating(data: DishRatingSnippetData)
    /**
     * The rating is an Int and the tag and feedback are strings; the list of Ints may be null.
     */
    fun submitRating(
        rating: Int,
        tag: String,
        data: List<Int>?,
        feedback: String
    )
    /**
     * Both the list and its entries may be null.
     */
    val blockerList: LiveData<List<CrystalBlockerData?>?>
    /**
     * The instruction text and the sub-snippet list are both nullable, and so are the list's
     * entries.
     */
    fun setDeliveryInstructions(
        deliveryInstructions: String?,
        subSnippetData: List<InstructionData?>?
    )
    fun onInstructionsSelected(deliveryInstructionsCommunicatorData: String?)
}
