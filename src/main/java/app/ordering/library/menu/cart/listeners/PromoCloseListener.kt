package app.ordering.library.menu.cart.listeners

import android.view.View
import com.library.zomato.ordering.menucart.views.PromoDetailsFragment

/** The promo details sheet's close button: closes the sheet. */
class PromoCloseListener(private val fragment: PromoDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
