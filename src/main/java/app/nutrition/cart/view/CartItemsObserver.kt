/*
 * Puts each new item list into the sheet's adapter, then hands ObserveRvItemsCallback to
 * executeAfterRvAnimations on the rv list. The callback is queued after setItems, so it works on
 * the new items.
 */
package app.nutrition.cart.view

import androidx.lifecycle.Observer
import com.zomato.library.nutrition.R
import com.zomato.library.nutrition.pages.cart.view.NutritionCartBottomSheet
import com.zomato.ui.lib.atom.ZTouchInterceptRecyclerView
import com.zomato.ui.lib.utils.executeAfterRvAnimations
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class CartItemsObserver<T>(private val sheet: NutritionCartBottomSheet) : Observer<List<UniversalRvData>> {
    override fun onChanged(data: List<UniversalRvData>) {
        val itemsAdapter = sheet.getItemsAdapter()
        itemsAdapter.setItems(data)
        sheet.requireView().findViewById<ZTouchInterceptRecyclerView>(R.id.rv).executeAfterRvAnimations(ObserveRvItemsCallback(sheet))
    }
}
