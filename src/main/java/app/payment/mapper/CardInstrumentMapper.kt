/*
 * Declares the card-side operations: a card becomes an instrument, a Bundle carrying a given
 * value, or string request parameters. Eligibility is checked against a specific payment request,
 * and a listener can be registered for the card's enrollment callbacks from the VSC kit.
 * createCardItem may return null, so callers must be ready for a card that yields no item.
 */
package app.payment.mapper

import android.content.Context
import android.os.Bundle
import app.payments.checkout.PaymentResult
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.vsckit.client.VSCListener

interface CardInstrumentMapper {
  fun buildCardBundle(card: ZCard, value: String): Bundle

  fun buildCardParams(context: Context, paymentRequest: PaymentRequest, card: ZCard): HashMap<String, String>

  fun isCardEligible(context: Context, paymentRequest: PaymentRequest, card: ZCard): Boolean

  fun registerVscListener(context: Context, card: ZCard, listener: VSCListener.EnrollmentListener)

  fun toCardInstrument(card: ZCard): PaymentInstrument

  fun createCardItem(
     context: Context,
     card: ZCard,
     paymentRequest: PaymentRequest
  ): PaymentResult?
}
