package lib.order.client.core.menucart.gold.views

import android.view.View
import android.widget.TextView
import app.menu.viewmodel.MenuCartViewModel
import com.library.zomato.ordering.menucart.gold.data.GoldElementData

/** The menu's gold message over the checkout bar: its text, hidden when there is none. */
class GoldSnackBarHelper(val containerView: View, val viewModel: MenuCartViewModel?) {
    fun update(data: GoldElementData?) {
        val text = data?.messageData?.text
        (containerView as? TextView)?.text = text
        containerView.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
