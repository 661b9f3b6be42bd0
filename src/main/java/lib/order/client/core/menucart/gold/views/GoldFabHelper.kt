package lib.order.client.core.menucart.gold.views

import android.view.View
import app.menu.viewmodel.MenuCartViewModel
import com.library.zomato.ordering.menucart.gold.data.OrderGoldStateData.GoldFabData

/** The menu's gold fab (its container, the fab data and the savings it names), shown or hidden by GoldFabUpdater. */
class GoldFabHelper(val containerView: View, val viewModel: MenuCartViewModel?) {
    var fabData: GoldFabData? = null
    var savePrice: String? = null

    fun setFabVisible(visible: Boolean) {
        containerView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
