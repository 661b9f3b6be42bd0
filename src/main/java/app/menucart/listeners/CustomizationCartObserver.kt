/*
 * Opens the menu page for each emitted dish-search cart model, passing the bundle that the model
 * builds for the host activity.
 */
package app.menucart.listeners

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.home.data.DishSearchCartDataModel
import com.library.zomato.ordering.menucart.views.CustomizationContainerFragment

class CustomizationCartObserver<T>(private val fragment: CustomizationContainerFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val model = it as DishSearchCartDataModel
        val context = fragment.activity as FragmentActivity
        // Falls back to res id 0 when the view model or its repository is null.
        val resId = fragment.dishSearchCartViewModel?.dishSearchCartRepository?.resId ?: 0
        OrderSDK.openMenuPage(resId, context, model.getMenuCartBundle(context), null, "")
    }
}
