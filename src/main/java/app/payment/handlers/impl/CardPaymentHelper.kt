/*
 * Prepares card payments: buildCardParams builds the request parameters, toCardInstrument wraps a
 * ZCard for display, and createCardItem decides whether payment can go on or first needs another
 * screen. isCardEligible is the shared VSC gate. buildCardParams uses it to decide whether to send
 * the card's vscRepeatUserData, and createCardItem uses the same test to let such a card skip CVV
 * entry. The limit is read from the "payment_preferences" shared preferences, so both calls see
 * the same stored maximum. registerVscListener separately asks a VscEnrollmentClient for the
 * card's enrollment data.
 */
package app.payment.handlers.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.payments.checkout.IntentHolder
import app.payments.checkout.PaymentResult
import app.payment.mapper.CardInstrumentMapper
import app.payment.core.vsc.VscEnrollmentClient
import f9.v.b.p
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.adcbtouchpoints.view.ADCBTouchPointsActivity
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.common.PaymentsFragmentContainerActivity
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.vsckit.client.VSCListener
import payments.zomato.vsckit.models.VSCInitData

class CardPaymentHelper : CardInstrumentMapper {

    override fun buildCardParams(
        context: Context,
        paymentRequest: PaymentRequest,
        zCard: ZCard
    ): HashMap<String, String> =
        HashMap<String, String>().apply {
            // Credits split the same way as in the bank params. Zero or negative credits send
            // "card" as payment_method_type, while positive credits turn the request into a
            // self-wallet recharge paid by card.
            val credits = p.parseAmount(paymentRequest.credits)
            if (credits <= 0f) {
                p.putIfNotNull(this, "payment_method_type",
                    "card")
            } else {
                // recharge_amount is the request amount less the credits, both read through
                // p.parseAmount and written back as text.
                val rechargeAmount =
                    p.parseAmount(paymentRequest.amount) - p.parseAmount(paymentRequest.credits)

                p.putIfNotNull(this, "payment_method_type", "wallet")
                p.putIfNotNull(this, "wallet_type", "self")
                p.putIfNotNull(this, "recharge", "1")
                p.putIfNotNull(this, "recharge_amount", rechargeAmount.toString())
                p.putIfNotNull(this, "recharge_method_type",
                    "card")
            }
            p.putIfNotNull(this, "payment_method_id", zCard.cardId.toString())
            p.putIfNotNull(this, "order_type", paymentRequest.serviceType)
            p.putIfNotNull(this, "country_id", paymentRequest.countryId)
            p.putIfNotNull(this, "service_type", paymentRequest.serviceType)
            p.putIfNotNull(this, "order_id", paymentRequest.orderId)
            p.putIfNotNull(this, "amount", paymentRequest.amount)
            p.putIfNotNull(this, "payments_hash", paymentRequest.paymentsHash)
            p.putIfNotNull(this, "phone", paymentRequest.phone)
            p.putIfNotNull(this, "city_id", paymentRequest.cityId)
            p.putIfNotNull(this, "city_name", paymentRequest.cityName)
            p.putIfNotNull(this, "address", paymentRequest.address)
            p.putIfNotNull(this, "promo_code", paymentRequest.promoCode)
            p.putIfNotNull(this, "res_cft", paymentRequest.resCFT)
            p.putIfNotNull(this, "email", paymentRequest.email)
            // Card-specific keys follow the shared ones; retain carries the card's retainCard flag
            // as text.
            p.putIfNotNull(this, "card_token", zCard.cardToken)
            p.putIfNotNull(this, "card_first_six_digits", zCard.firstSixDigits)
            p.putIfNotNull(this, "retain", zCard.retainCard.toString())
            // single_click_params is added only when the card passes isCardEligible and has
            // vscRepeatUserData. createCardItem lets a re-cache card skip CVV under exactly this
            // pair of conditions, so the two must change together.
            if (isCardEligible(context, paymentRequest, zCard)) {
                zCard.vscRepeatUserData?.let {
                    p.putIfNotNull(
                        this,
                        "single_click_params",
                        it
                    )
                }
            }
        }

    /**
     * Uses "card" for both category and method type and cardName for both displayText and
     * bankName. The ZCard is kept as defaultObject.
     */
    override fun toCardInstrument(zCard: ZCard): PaymentInstrument {
        return zCard.run {
            PaymentInstrument(
                displayText = cardName,
                imgUrl = imageUrl,
                paymentCategory = "card",
                paymentMethodId = cardId.toString(),
                subtitle = subtitle,
                subtitleColor = subtitleColor,
                description = description,
                descriptionColor = descriptionColor,
                paymentStatus = status.toString(),
                defaultObject = this,
                paymentMethodType = "card",
                bankName = cardName
            )
        }
    }

    override fun createCardItem(
        context: Context,
        zCard: ZCard,
        paymentRequest: PaymentRequest
    ): PaymentResult {
        // Branches are tested in order, so a TouchPoint-eligible card always goes to that screen
        // even if it also needs CVV. A re-cache card asks for CVV unless it is VSC eligible and
        // has vscRepeatUserData, which is the case where buildCardParams sends single_click_params
        // instead. Example: isRecache true, isVSCEligible true, amount within the stored maximum
        // and vscRepeatUserData null still give the CVV screen.
        return when {

            // Requires TouchPoint verification
            zCard.isTouchPointEligible -> {
                // The activity receives the whole request and card as extras. The result carries
                // false with this intent and the localized prompt text.
                val intent = Intent(context, ADCBTouchPointsActivity::class.java).apply {
                    putExtra("payment_request", paymentRequest)
                    putExtra("card", zCard)
                }
                val description = context.resources.getString(R.string.payments_use_adcb_touchpoints)
                PaymentResult(false, IntentHolder(intent, description))
            }

            // Requires CVV input, and not eligible for VSC
            zCard.isRecache && !(this.isCardEligible(context, paymentRequest, zCard) && zCard.vscRepeatUserData != null) -> {
                // The CVV screen is PaymentsFragmentContainerActivity, started with the bundle
                // from buildCardBundle using the request's transactionAmount as the amount.
                val bundle = buildCardBundle(zCard, paymentRequest.transactionAmount)
                val intent = Intent(context, PaymentsFragmentContainerActivity::class.java).apply {
                    putExtras(bundle)
                }
                val description = context.resources.getString(R.string.payments_enter_cvv)
                PaymentResult(false, IntentHolder(intent, description))
            }

            // Proceeding with payment
            else -> {
                // Neither extra step applies, so the result carries only true and no intent.
                PaymentResult(true)
            }
        }
    }

    /**
     * The ZCard goes in as a Serializable extra under "card", and every bundle built here sets the
     * "CardCVVFragment" flag to true.
     */
    override fun buildCardBundle(card: ZCard, amount: String) = Bundle().apply {
        putString("amount", amount)
        putSerializable("card", card)
        putBoolean("CardCVVFragment", true)
    }

    // Fetches the VSC enrollment data for the card
    override fun registerVscListener(
        context: Context,
        zCard: ZCard,
        listener: VSCListener.EnrollmentListener
    ) {
        // Each call makes a new VscEnrollmentClient from the card id as text and the card's
        // paymentsUserId. The enrollment data reaches the caller only through the given listener.
        VscEnrollmentClient(
            context,
            VSCInitData(
                zCard.cardId.toString(),
                zCard.paymentsUserId
            )
        ).getEnrollmentData(listener)
    }

    // VSC applies when the card is eligible and the amount is within the stored maximum
    override fun isCardEligible(
        context: Context,
        paymentRequest: PaymentRequest,
        zCard: ZCard
    ): Boolean {
        // Mode 0 is Context.MODE_PRIVATE. When "payments_vsc_repeat_tx_max_amount" has never been
        // stored, getString returns the default "2000".
        val sharedPreferences = context.getSharedPreferences("payment_preferences", 0)
        val maxAmount =
            sharedPreferences.getString("payments_vsc_repeat_tx_max_amount", "2000") as String
        // toFloat throws NumberFormatException when transactionAmount is not a number, so this
        // method throws instead of returning false. That exception then reaches buildCardParams or
        // createCardItem.
        val transactionAmount = paymentRequest.transactionAmount.toFloat()
        // Both conditions must hold. The limit is inclusive, so an amount equal to the value
        // p.parseAmount gives for the stored maximum still qualifies.
        return zCard.isVSCEligible && transactionAmount <= p.parseAmount(maxAmount)
    }
}
