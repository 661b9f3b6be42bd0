/*
 * Handles the two buttons of a dialog built from AlertActionData. Each button calls
 * setSelectedType on the fragment's viewmodel with a type taken from data and a save flag, then
 * dismisses the dialog.
 */
package app.address.ui2

import com.library.zomato.ordering.order.address.v2.views.SaveAddressFragment
import com.zomato.ui.lib.data.action.AlertActionData
import app.ui.dialog.ZCustomDialog

class SaveAddressAlertListener(val fragment: SaveAddressFragment, val data: AlertActionData) : ZCustomDialog.CustomDialogActionListener {
    override fun onPositiveClick(dialog: ZCustomDialog) {
        // The Boolean returned by setSelectedType is ignored, and a null action item passes a null
        // type.
        fragment.viewmodel.setSelectedType(data.negativedialogActionItem?.type, false)
        dialog.dismiss()
    }

    override fun onNegativeClick(dialog: ZCustomDialog) {
        fragment.viewmodel.setSelectedType(data.postivedialogActionItem?.type, true)
        dialog.dismiss()
    }
}
