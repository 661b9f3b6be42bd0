/*
 * Declares what a cart-actions view model exposes to its view, on top of
 * LocationRecordingViewModel: read-only LiveData for visibility, title, rows, image, overlay,
 * progress, loading, button, choose-one, toast, refresh and alert state, plus handlers for row
 * actions, form fields, choice selection, dismissal, clearing the cart and messages.
 */
package app.ordering.cart.ui

import androidx.lifecycle.LiveData
import app.address.ui.LocationRecordingViewModel
import com.library.zomato.ordering.menucart.models.ChooseOneSnippetType1Data
import com.library.zomato.ordering.menucart.models.ChooseSnippetItemData
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.textfield.FormFieldData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import androidx.lifecycle.MediatorLiveData
import kotlin.Pair
import commons.livedata.Event

interface CartActionsContract : LocationRecordingViewModel {

    val isVisible: LiveData<Boolean>

    val title: LiveData<String>

    val items: LiveData<List<UniversalRvData>>

    val imageData: LiveData<ImageData>

    val overlayData: LiveData<NitroOverlayData>

    val showProgress: LiveData<Event<Boolean>>

    val isLoading: LiveData<Event<Boolean>>

    val buttonData: LiveData<Event<ButtonData>>

    val chooseOneData: LiveData<ChooseOneSnippetType1Data>

    val toastMessage:LiveData<Event<String>>

    val refreshCart: LiveData<Event<Boolean>>

    /**
     * Unlike the other streams, this one is exposed as a MediatorLiveData, so holders of the
     * contract can add sources to it; each value pairs the alert with a Boolean flag.
     */
    val alertData:MediatorLiveData<Event<Pair<AlertData,Boolean>>>

    /**
     * Receives both the clicked action and the row it belongs to.
     */
    fun onActionClicked(action: ActionItemData, data: UniversalRvData)

    fun handleFormField(data:FormFieldData)

    fun onChooseItemSelected(itemData: ChooseSnippetItemData)

    fun dismiss()

    fun clearCart()

    fun showMessage(message: String)
}
