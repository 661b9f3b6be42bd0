package app.menucart.listeners

import android.view.View
import com.library.zomato.ordering.menucart.rv.data.cart.CartLocationData
import com.library.zomato.ordering.menucart.views.CartFragment

/** The cart's location row tapped: its button (0) or the row (1), handed to the page with the row's data. */
class LocationClickListener(private val source: Int, private val views: CartFragment.CartLocationViews, private val data: CartLocationData) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        views.onLocationClicked?.invoke(source, data)
    }
}
