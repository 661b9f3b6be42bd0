package app.valdalor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.commons.utils.events.SingleLiveEvent
import app.valdalor.interaction.ListingItemsMapper
import app.valdalor.repository.ListingRepository
import com.zomato.commons.network.Resource
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.rescards.ZResCardBaseData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * The generic listing page's state: its rows, title, bottom button and overlay, all read from the
 * repository's listing result, and the server's follow-up actions.
 */
class ListingViewModel(private val repository: ListingRepository) : ViewModel() {

    /** Each snippet whose data the list can show becomes one row, in the server's order (ListingItemsMapper). */
    val items: LiveData<List<UniversalRvData>?> = repository.listingResult.map { resource ->
        resource.data?.let { ListingItemsMapper().curate(it, null).filterIsInstance<UniversalRvData>() }
    }

    /** A restaurant card's action that the listing does not handle itself: the screen runs it. */
    val restaurantAction = SingleLiveEvent<ActionItemData>()

    val title: LiveData<TextData?> = repository.listingResult.map { it.data?.title }

    val bottomButton: LiveData<ButtonData?> = repository.listingResult.map { it.data?.bottomButton }

    /** An error shows the overlay (type 1) with a retry; loading and success keep it hidden. */
    val overlay: LiveData<NitroOverlayData> = repository.listingResult.map { resource ->
        NitroOverlayData().apply {
            overlayType = if (resource.status == Resource.Status.ERROR) 1 else 0
            ncvType = 1
            sizeType = 1
        }
    }

    val actions: LiveData<ActionItemData> get() = repository.actionLiveData

    fun fetch() = repository.fetchListing()

    /**
     * Handles the actions that belong to the listing itself: "refresh_page" loads it again. Returns
     * false for every other action, which the caller then performs.
     */
    fun consumeAction(clickActionItemData: ActionItemData?): Boolean {
        if (clickActionItemData?.actionType == "refresh_page") {
            fetch()
            return true
        }
        return false
    }

    /** A tap on a restaurant card: the tapped button's action, else the card's own. */
    fun handleRestaurantClick(parent: ZResCardBaseData?, data: ActionItemData?) {
        val action = data ?: parent?.clickAction ?: return
        if (!consumeAction(action)) restaurantAction.value = action
    }

    class Factory(private val repository: ListingRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ListingViewModel(repository) as T
    }
}
