/*
 * Handles the popup menu on a saved card row, with one branch per item id. Rename serializes the
 * card's id, last four digits and name to JSON and opens the rename screen, expecting a result
 * under request code 6. Delete sets the view model's card removal state to loading, then posts the
 * option id to remove_card and hands the reply, with the same view model, to RemoveCardCallback.
 * Disable single click stores the card id on the activity and shows a consent bottom sheet built
 * from the card's disabling data.
 */
package app.payment.options

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.payment.cards.delete.DeleteCardRequest
import payments.cards.edit.CardEditModel
import app.payment.cards.serialization.CardJsonHolder
import paykit.core.sdk.api.ApiClient
import app.ui.paymentoption.PaymentOption
import com.google.gson.JsonParseException
import f9.v.b.p
import okhttp3.FormBody
import payments.zomato.molecules.consentbottomsheettype1.ConsentBottomSheetFragmentType1
import payments.zomato.molecules.consentbottomsheettype1.ConsentBottomSheetType1Data
import payments.zomato.molecules.consentbottomsheettype1.InformationMessage
import com.zomato.commons.network.Resource
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.cards.editcard.ZomatoRenameCardActivity
import payments.zomato.paymentkit.paymentmethodsv2.PaymentOptionsActivity

/**
 * card supplies the data for the rename and single-click branches, while option supplies the ids
 * for the delete request and for event tracking.
 */
class OptionsMenuListener(
  val activity: PaymentOptionsActivity,
  val card: ZCard,
  val option: PaymentOption
) : PopupMenu.OnMenuItemClickListener {
  /**
   * Method performs action depending on which option user chooses.
   *
   * @param item which user chooses.
   * @return false
   */
  override fun onMenuItemClick(item: MenuItem): Boolean {
    if (item.itemId == R.id.renamedaction_rename_card) {
      val cardEditModel = CardEditModel(card.cardId, card.lastFourDigits, card.cardName)

      // On a serialization failure the rename screen is still opened, without a request.
      var json: String? = null
      try {
        json = CardJsonHolder.gson.toJson(cardEditModel, CardEditModel::class.java)
      } catch (e: JsonParseException) {
        e.printStackTrace()
      }

      val renameCardIntent = Intent(activity, ZomatoRenameCardActivity::class.java).apply {
        putExtra("edit_card_request", json)
      }
      // The activity receives the rename screen's result under request code 6.
      activity.startActivityForResult(renameCardIntent, 6)
      p.trackPaymentEvent("SDKPaymentOptionsRenameCardTapped", option.id.toString())
    } else if (item.itemId == R.id.renamedaction_delete_card) {
      val viewModel = PaymentOptionsActivity.getController(activity).viewModel
      // The delete request carries option.id as an Int and posts it as card_id text, for example
      // card_id=42.
      val deleteCardRequest = DeleteCardRequest(option.id.toInt())
      val formBody = FormBody.Builder()
      formBody.add("card_id", deleteCardRequest.cardId.toString())
      val body = formBody.build()
      // Loading is set before enqueue so observers of removeCardState can show progress before the
      // asynchronous reply arrives.
      viewModel.removeCardState.value = Resource.loading()
      ApiClient.instance().removeCard(body).enqueue(RemoveCardCallback(viewModel))
      p.trackPaymentEvent("SDKPaymentOptionsRemoveCardTapped", option.id.toString())
    } else if (item.itemId == R.id.payments_action_disble_single_click) {
      // The card id is kept on the activity rather than passed to the sheet; the sheet's arguments
      // carry only display data.
      activity.vscDisableCardId = card.cardId

      p.trackPaymentEvent("SDKVSCDisableClicked", activity.vscDisableCardId.toString())

      val informationMessages = ArrayList<InformationMessage>()
      // Messages are copied only when vscInfo, its disabling data and the message list are all
      // non-null. Null entries are skipped, but each kept entry still gets its list position as
      // the first argument, so [a, null, b] gives messages built with 0 and 2.
      if (card.vscInfo?.vscDisablingData?.disablingInfoMessages != null) {
        val disablingInfoMessages = card.vscInfo!!.vscDisablingData!!.disablingInfoMessages
        for (index in disablingInfoMessages!!.indices) {
          val disablingInfoMessageData = disablingInfoMessages[index]
          if (disablingInfoMessageData != null) {
            val informationMessage = InformationMessage(
                index,
                disablingInfoMessageData.imageUrl,
                disablingInfoMessageData.message)
            informationMessages.add(informationMessage)
          }
        }
      }
      // When vscInfo or its disabling data is missing, every text here is null and the message
      // list is empty, yet the sheet is still shown.
      val consentBottomSheetType1Data =
          ConsentBottomSheetType1Data(card.vscInfo?.vscDisablingData?.disablingText,
              informationMessages,
              card.vscInfo?.vscDisablingData?.positiveButtonText,
              card.vscInfo?.vscDisablingData?.negativeButtonText)

      val consentBottomSheetFragmentType1 = ConsentBottomSheetFragmentType1()
      val bundle = Bundle()
      // The data travels as a Serializable fragment argument, so it is restored if the fragment is
      // recreated.
      bundle.putSerializable("consent_bottom_sheet_type1_data", consentBottomSheetType1Data)
      consentBottomSheetFragmentType1.arguments = bundle
      consentBottomSheetFragmentType1.show(activity.supportFragmentManager, "consent_bottom_sheet_fragment_type1")
    }
    return false
  }

}
