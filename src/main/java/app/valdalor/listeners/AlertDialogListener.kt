/*
 * Connects a custom dialog's two buttons to the listing fragment: each button sends the matching
 * action from the alert data through the fragment's interaction handler, then dismisses the
 * dialog.
 */
package app.valdalor.listeners

import app.ui.dialog.ZCustomDialog
import app.util.dispatchAction
import com.application.zomato.user.genericlisting.view.GenericListingFragment
import com.zomato.ui.lib.data.action.AlertActionData

internal class AlertDialogListener(
  private val fragment: GenericListingFragment,
  private val alertData: AlertActionData?
) : ZCustomDialog.CustomDialogActionListener {
  override fun onNegativeClick(dialog: ZCustomDialog?) {
    // With no handler or no alert data, nothing is dispatched, but the dialog still closes.
    fragment.interactionHandler?.dispatchAction(
      alertData?.negativedialogActionItem?.clickActionItemData
    )
    dialog?.dismiss()
  }

  override fun onPositiveClick(dialog: ZCustomDialog?) {
    fragment.interactionHandler?.dispatchAction(
      alertData?.postivedialogActionItem?.clickActionItemData
    )
    dialog?.dismiss()
  }
}
