package com.library.zomato.ordering.menucart.views

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.menu.curator.MenuCartHelper
import app.menucart.listeners.EDVDialogListener
import app.ui.dialog.ZCustomDialog
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.ZMenuItem
import lib.common.utils.helpers.ResourceUtils

/**
 * The enlarged dish view: a dish with a detail page, opened over the menu (the menu's detail-page
 * stream, MenuFragment.Communicator.showCustomisationOptions). Its add button puts the dish in the
 * menu's cart and closes the page; a dish with choices opens the page's customisation page
 * instead; a dish already at its most in the cart asks (EDVDialogListener) to stay or go back.
 */
class EDVFragment : BaseEDVFragment() {

    override fun onDishShown(view: View, item: ZMenuItem, data: CustomizationHelperData) {
        val price = view.findViewById<TextView>(R.id.edv_price).text
        val add = view.findViewById<Button>(R.id.edv_add)
        add.text = ResourceUtils.getFormattedString(
            if (MenuCartHelper.isCustomisable(item)) R.string.edv_customise else R.string.edv_add, price
        )
        add.setOnClickListener { onAddClicked(item, data) }
    }

    private fun onAddClicked(item: ZMenuItem, data: CustomizationHelperData) {
        val menuVm = menuViewModel ?: return
        val repo = menuVm.getRepo()
        if (MenuCartHelper.isCustomisable(item)) {
            EDVCustomisationFragment.newInstance(data).show(parentFragmentManager, EDVCustomisationFragment.TAG)
            dismissAllowingStateLoss()
        } else if (item.maxQuantity > 0 && repo.selectedItems[item.id].orEmpty().sumOf { it.quantity } >= item.maxQuantity) {
            ZCustomDialog.Builder(requireContext()).apply {
                title = item.name
                message = ResourceUtils.getFormattedString(R.string.max_cart_limit, item.maxQuantity)
                positiveButtonText = getString(R.string.ok)
                negativeButtonText = getString(R.string.edv_back_to_menu)
                actionListener = EDVDialogListener(this@EDVFragment)
            }.show()
        } else {
            repo.addItemToCart(item.id)
            menuVm.refreshCart()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "EDVFragment"

        @JvmStatic
        fun newInstance(data: CustomizationHelperData) = EDVFragment().apply {
            arguments = Bundle().apply { putSerializable(HELPER_DATA, data) }
        }
    }
}
