/*
 * Handles the remove-bank menu action. For a bank or bank-transfer option it builds a remove
 * request through the activity's controller, tagged netbanking or bank_transfer, and submits it to
 * the controller's view model. It then logs a tap event carrying the option id and the same tag.
 */
package app.payment.options

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.ui.paymentoption.PaymentOption
import f9.v.b.p
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.paymentmethodsv2.PaymentOptionsActivity
import payments.zomato.paymentkit.recyclerviewcomponents.paymentmethodoption.PaymentOptionType

/** Listener that will take an action if the user selects an option from bank section. */
class BankRemoveMenuListener(
  val activity: PaymentOptionsActivity,
  val option: PaymentOption
) : PopupMenu.OnMenuItemClickListener {

  override fun onMenuItemClick(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.renamedaction_remove_bank -> {
        // These are identity checks against the enum constants; any other option type matches
        // neither branch, so the tap sends nothing and logs nothing.
        if (option.optionType === PaymentOptionType.BANK) {
          val controller = PaymentOptionsActivity.getController(activity)
          controller.viewModel.submitRequest(
              controller.buildRemoveRequest(option.id.toString(), "netbanking", "remove"))
          p.trackPaymentEvent("SDKPaymentOptionsRemoveBankTapped", option.id.toString(), "netbanking")
        } else if (option.optionType === PaymentOptionType.BANK_TRANSFER) {
          val controller = PaymentOptionsActivity.getController(activity)
          controller.viewModel.submitRequest(
              controller.buildRemoveRequest(option.id.toString(), "bank_transfer", "remove"))
          p.trackPaymentEvent("SDKPaymentOptionsRemoveBankTapped", option.id.toString(), "bank_transfer")
        }
      }
      else -> {}
    }
    // Returning false reports the click as not consumed by this listener, for every item id
    // including the handled one.
    return false
  }

}
