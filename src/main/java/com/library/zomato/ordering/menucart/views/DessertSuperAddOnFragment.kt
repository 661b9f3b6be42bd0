/*
 * Builds the sheet's content in code from the cart view model held by the parent CartFragment. It
 * shows a title and one button per dessert. A click builds an OrderItem flagged as a super add-on,
 * passes it with the dessert's list index to addItemToCart, then dismisses. After layout, a
 * DessertSheetRunnable is posted to run against the sheet.
 */
package com.library.zomato.ordering.menucart.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.menucart.listeners.DessertSheetRunnable
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.OrderItem
import com.zomato.ui.android.baseClasses.BaseBottomSheetProviderFragment

/**
 * The dessert add-on sheet over the cart: the desserts of the tapped dessert row (the cart's
 * dessertSuperAddOnData), each with an add button that puts it in the cart (priced again) and
 * closes the sheet. It takes 80% of the screen's height.
 */
class DessertSuperAddOnFragment : BaseBottomSheetProviderFragment() {

    /**
     * This is null when the sheet is not a child of a CartFragment. The view model and data below
     * are then null too, so the title is empty and no buttons are added.
     */
    private val cartFragment: CartFragment? get() = parentFragment as? CartFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast always holds, because onCreateView returns a LinearLayout.
        val list = view as LinearLayout
        val viewModel = cartFragment?.viewModel
        val data = viewModel?.cartRepo?.cartData?.dessertSuperAddOnData
        list.addView(TextView(list.context).apply { text = data?.title })
        // The index is the dessert's position in data.items, so a click on the second dessert
        // sends 1 to addItemToCart.
        data?.items.orEmpty().forEachIndexed { index, dessert ->
            list.addView(Button(list.context).apply {
                text = getString(R.string.cart_add_dish, dessert.name, dessert.price.toString())
                setOnClickListener {
                    val line = OrderItem().apply {
                        item_id = dessert.itemId
                        item_name = dessert.name
                        unit_cost = dessert.price
                        type = "dish"
                        superAddOn = true
                        superAddOnSource = "dessert_super_add_on"
                    }
                    viewModel?.addItemToCart(line, index, true)
                    // Each click dismisses the sheet, so one opening adds exactly one dessert.
                    dismiss()
                }
            })
        }
        view.post(DessertSheetRunnable(this, view))
    }

    companion object {
        const val TAG = "DessertSuperAddOnFragment"
    }
}
