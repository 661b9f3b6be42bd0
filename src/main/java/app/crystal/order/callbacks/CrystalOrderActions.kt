/*
 * Declares the order-screen contract for the list of snippets: item selection, ratings,
 * instructions, tipping, call masking, alerts and tracking. Results are exposed as LiveData, with
 * a coroutine broadcast channel for adapter events. Unlike the map contract, most properties here
 * are non-null LiveData, and Event wrappers mark one-shot signals such as toasts, errors and
 * alerts.
 */
package app.crystal.order.callbacks

import android.os.Bundle
import androidx.lifecycle.LiveData
import commons.livedata.Event
import com.library.zomato.ordering.crystalrevolution.data.CallMaskingData
import com.library.zomato.ordering.crystalrevolution.data.CrystalBlockerData
import com.library.zomato.ordering.crystalrevolution.data.InstructionsDataWrapper
import com.library.zomato.ordering.crystalrevolution.data.interactions.DeliveryInstructionAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.MaskCallAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.OpenTipCartAction
import com.library.zomato.ordering.crystalrevolution.data.request.InstructionData
import com.library.zomato.ordering.crystalrevolution.data.snippets.dishrating.DishRatingSnippetData
import com.library.zomato.ordering.crystalrevolutionNew.data.AdapterEventData
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.BroadcastChannel

interface CrystalOrderActions {

    /**
     * These two counts are plain Ints, read on demand rather than observed.
     */
    val goldCount: Int
    val selectedCount: Int

    fun trackEvent(data: BaseTrackingData?)

    fun selectItem(position: Int)

    /**
     * Typed as Void?, this stream carries no value; observers react only to the fact that it
     * emitted.
     */
    val refreshSignal: LiveData<Void?>

    fun showAlert(alertData: AlertData?, isDismissable: Boolean)

    fun handleMaskCall(maskCallAction: MaskCallAction?)

    fun isCallMaskingAvailable(): Boolean

    fun updateRatingItem(item: UniversalRvData?, rating: Float)

    fun submitSelection(item: Int, string: String?, item2: List<Int>?)

    fun applyInstructions(id: String?, instructions: List<InstructionData?>?)

    fun submitDishRating(data: DishRatingSnippetData?)

    /**
     * The second flag is a nullable Boolean, so callers may leave the API-version choice unset.
     */
    fun updateCarousalGalleryCurrentItemId(itemId: String?, updateApiVersion: Boolean?)

    fun handleTipCartAction(actionData: OpenTipCartAction?)

    fun openUrl(url: String?)

    fun setTipEnabled(enabled: Boolean?)

    val currentItemPosition: Int

    val isSubmitting: Boolean

    val loadingState: LiveData<Event<Boolean>?>

    val dialogState: LiveData<Event<Boolean>?>

    val rvItems: LiveData<MutableList<UniversalRvData?>?>

    val errorMessage: LiveData<Event<String?>?>

    val toastMessage: LiveData<Event<String?>?>

    val rvItemAction: LiveData<Event<UniversalRvData?>?>

    val bundleState: LiveData<Event<Bundle?>?>

    val callMaskingData: LiveData<CallMaskingData?>

    val maskCallResult: LiveData<Event<MaskCallAction?>?>

    val instructionsData: LiveData<Event<InstructionsDataWrapper?>?>

    /**
     * A BroadcastChannel lets several coroutine receivers each get every event sent after they
     * subscribe; the property itself may be null.
     */
    val adapterEvents: BroadcastChannel<AdapterEventData?>?

    val blockerItems: LiveData<MutableList<CrystalBlockerData?>?>

    val alertData: LiveData<AlertData?>

    val alertActionData: LiveData<Event<AlertActionData?>?>

    /**
     * Exposed as MutableLiveData, so any holder of this interface can write it, unlike the
     * read-only streams around it.
     */
    val stickyFlow: MutableLiveData<Boolean?>

    val alertEvent: LiveData<Event<AlertData?>?>

    val deliveryInstructionAction: LiveData<Event<DeliveryInstructionAction?>?>

    val tipVisibility: LiveData<Boolean?>

    /**
     * Shares its signature with CrystalMapActions.setLoading, which CrystalGoldOrderActions also
     * inherits.
     */
    fun setLoading(loading: Boolean)
}
