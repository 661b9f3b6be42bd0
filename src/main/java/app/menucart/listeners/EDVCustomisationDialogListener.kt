/*
 * Handles the two buttons of a customisation dialog: the positive button reports the section tap
 * to the fragment's menu item callbacks, and both buttons dismiss the dialog.
 */
package app.menucart.listeners

import app.ui.dialog.ZCustomDialog
import com.library.zomato.ordering.menucart.rv.data.cart.EDVIndexedData
import com.library.zomato.ordering.menucart.views.EDVCustomisationFragment

class EDVCustomisationDialogListener(val fragment: EDVCustomisationFragment,
                                     val data: EDVIndexedData<*>) : ZCustomDialog.CustomDialogActionListener {
    override fun onPositiveClick(dialog: ZCustomDialog) {
        // data.data must be a Pair whose first value is a String or null, or these casts throw;
        // null callbacks skip the report but the dialog is still dismissed.
        fragment.menuItemCallbacks?.onSectionTapped((data.data as Pair<*, *>).first as String?, data.index)
        dialog.dismiss()
    }

    override fun onNegativeClick(dialog: ZCustomDialog) {
        dialog.dismiss()
    }

}
