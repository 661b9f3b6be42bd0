/*
 * Declares what a menu checkout view needs from its host: LiveData for cart rows and the checkout
 * button, whether checkout is enabled, the cart repository and combo details. It also declares
 * handlers for checkout and item taps.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import com.library.zomato.ordering.menucart.models.MenuCheckoutButtonData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.nitro.menu.customisation.data.ComboDetails
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import app.ordering.lib.core.menucart.repo.MenuRepo as MenuDataProvider

interface MenuCheckoutCallbacks {
    fun getCartItemsLiveData(): LiveData<List<UniversalRvData?>>?
    fun getCheckoutButtonLiveData(): LiveData<MenuCheckoutButtonData?>?
    val isCheckoutEnabled: Boolean
    fun getCartRepo(): MenuDataProvider?
    fun getComboDetails(): ComboDetails?

    fun onCheckoutClicked()
    fun onItemClicked(
        item: MenuItemData,
        pos: Int
    )
}
