/*
 * Handles the remove-UPI menu action: it posts the option's id as vpa_id to remove_user_vpa and
 * hands the reply to RemoveVpaCallback with the activity's view model.
 */
package app.payment.options

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.payment.core.checkout.result.addIfNotBlank
import paykit.core.sdk.api.ApiClient
import app.ui.paymentoption.PaymentOption
import f9.v.b.p
import okhttp3.FormBody
import com.zomato.commons.network.Resource
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.paymentmethodsv2.PaymentOptionsActivity

/** Listener that will take an action if the user selects an option from UPI section. */
class UpiRemoveMenuListener(
  val activity: PaymentOptionsActivity,
  val option: PaymentOption
) : PopupMenu.OnMenuItemClickListener {
  override fun onMenuItemClick(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_remove_upi_option) {
      val viewModel = PaymentOptionsActivity.getController(activity).viewModel
      val vpaId = option.id.toString()
      val builder = FormBody.Builder()
      builder.addIfNotBlank("vpa_id", vpaId)
      val body = builder.build()
      // Loading is set before enqueue so observers of removeVpaState see it before the
      // asynchronous reply arrives.
      viewModel.removeVpaState.value = Resource.loading()
      ApiClient.instance().removeUserVpa(body).enqueue(RemoveVpaCallback(viewModel))
      p.trackPaymentEvent("SDKPaymentOptionsRemoveVPATapped", option.id.toString())
    }
    // Returning false leaves the click unconsumed by this listener, even after the remove request
    // has been sent.
    return false
  }

}
