/*
 * Binds cart location data into the cart fragment's location block, or hides the block when the
 * data is null. It fills the title, subtitles, icon and button, wires click listeners and picks a
 * background colour. It also gives every child view the same accessibility description built from
 * the title text.
 */
package app.menucart.listeners

import android.view.View
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.cart.CartLocationData
import com.library.zomato.ordering.menucart.views.CartFragment
import lib.common.utils.helpers.ResourceUtils
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.setIconDataWithFontSize
import com.zomato.ui.lib.utils.setMarkdownTextData
import com.zomato.ui.lib.utils.setZTextDataDefault
import f.j.b.f.h.a.um
import androidx.lifecycle.Observer

class LocationObserver<T>(val fragment: CartFragment) : Observer<CartLocationData> {
    override fun onChanged(cartLocationData: CartLocationData?) {
        if (cartLocationData != null) {
            fragment.locationView.visibility = View.VISIBLE

            val viewList = fragment.cartLocation
            viewList.titleView.setMarkdownTextData(ZTextData.create(34, cartLocationData.title))

            // Pickup locations may wrap to four title lines and others get one. A maxLines value
            // sent with the title overrides either.
            if (cartLocationData.isPickup) {
                viewList.titleView.maxLines = 4
            } else {
                viewList.titleView.maxLines = 1
            }

            cartLocationData.title?.maxLines?.also {
                viewList.titleView.maxLines = it
            }

            viewList.subtitleView.setZTextDataDefault(ZTextData.create(22, cartLocationData.subtitle))
            viewList.subtitle2View.setZTextDataDefault(ZTextData.create(21, cartLocationData.subtitle2))

            viewList.iconView.setIconDataWithFontSize(cartLocationData.titleIconfont)

            viewList.button.setButtonData(cartLocationData.primaryaction)

            // The button always receives its data but gets a click listener only when a primary
            // action exists. A null action leaves any earlier listener in place.
            if (cartLocationData.primaryaction != null) {
                viewList.button.setOnClickListener(LocationClickListener(0, viewList, cartLocationData))
            }

            // A click on the whole row uses listener type 1 and a click on the button uses type 0,
            // both with the same data.
            viewList.itemView.setOnClickListener(LocationClickListener(1, viewList, cartLocationData))

            // Falls back to the grey 050 colour when the data's colour cannot be resolved.
            viewList.itemView.setBackgroundColor(viewList.itemView.context.getColorFromData(cartLocationData.backgroundColor) ?: ResourceUtils.getColor(R.color.sushi_grey_050))

            // One text is reused for all six views, so a screen reader announces the same location
            // wherever focus lands.
            ResourceUtils.getString(R.string.accessibility_menu_location_snippet, cartLocationData.title?.text).also { accessibilityText ->
                um.setContentDescription(viewList.itemView, accessibilityText)
                um.setContentDescription(viewList.button, accessibilityText)
                um.setContentDescription(viewList.titleView, accessibilityText)
                um.setContentDescription(viewList.iconView, accessibilityText)
                um.setContentDescription(viewList.subtitleView, accessibilityText)
                um.setContentDescription(viewList.subtitle2View, accessibilityText)
            }
        } else {
            fragment.locationView.visibility = View.GONE
        }
    }
}
