/*
 * Declares the contract between menu item rows and their host. The host supplies rows by position,
 * LiveData for quantity, selection, customisation, popups and messages, and both the menu and cart
 * repositories. In return it receives item clicks, section taps, and customise, add, update and
 * remove actions. Selection, customisation and popup values come wrapped in EDVIndexedData.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.PopupObject
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.cart.EDVIndexedData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import app.ordering.lib.core.menucart.repo.MenuRepo as MenuDataProvider
import app.ordering.lib.core.menucart.repo.MenuSharedModel as MenuStateProvider
import commons.livedata.Event

interface MenuItemCallbacks {
    fun getRvItems(position: Int): List<UniversalRvData?>?
    fun getQuantityLiveData(): LiveData<Int?>?
    fun getSelectionLiveData(): LiveData<EDVIndexedData<Pair<Int, Boolean>?>?>?
    fun getCustomisationLiveData(): LiveData<Event<EDVIndexedData<CustomizationHelperData>>?>
    fun getCartRepo(): MenuDataProvider?
    fun getPopupLiveData(): LiveData<EDVIndexedData<Pair<String, PopupObject>>?>
    fun getRepo(): MenuStateProvider?
    fun getMessageLiveData(): LiveData<Event<String?>?>?

    fun onItemClicked(
        item: MenuItemData,
        pos: Int
    )

    fun onSectionTapped(
        sectionId: String,
        pos: Int
    )

    fun onItemCustomiseClicked(
        item: MenuItemData,
        pos: Int
    )

    fun onItemAddClicked(
        item: MenuItemData,
        pos: Int
    )

    /**
     * Reports the item's new quantity at pos together with whether it is selected.
     */
    fun onItemUpdated(
        quantity: Int,
        item: MenuItemData,
        pos: Int,
        isSelected: Boolean
    )

    fun onItemRemoveClicked(message: MenuItemData)
}
