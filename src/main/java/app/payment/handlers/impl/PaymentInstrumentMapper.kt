/*
 * Maps payment data from one model to another, with no state shared between the three methods.
 * toPreferredInstrument builds a PaymentInstrument from a user's preferred payment. It picks the
 * nested option for defaultObject and the name for bankName by method type, then lets the two
 * wallet categories override defaultObject. toCreditsInfo copies a ZWallet's balance fields into a
 * credits info object. toFormBody turns a DefaultPaymentMethodRequest into an OkHttp form body
 * through addIfNotBlank.
 */
package app.payment.handlers.impl

import app.payment.core.checkout.result.addIfNotBlank
import app.payment.mapper.PreferredPaymentMapper
import okhttp3.FormBody
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.commons.paymentkitutils.ZomatoCreditsInfo
import payments.zomato.paymentkit.paymentdetails.UserPreferredPayment
import payments.zomato.paymentkit.paymentszomato.model.DefaultPaymentMethodRequest
import payments.zomato.paymentkit.wallets.ZWallet

class PaymentInstrumentMapper : PreferredPaymentMapper {

    override fun toPreferredInstrument(userPreferredPaymentMethod: UserPreferredPayment): PaymentInstrument {
        // defaultObject is a var because the wallet-category check below may replace it after the
        // switch. bankName is a val assigned exactly once in each branch, which is why the else
        // branch must also set it.
        var defaultObject: Any?
        val bankName: String?
        userPreferredPaymentMethod.paymentMethodType.run {
            // The switch is on paymentMethodType. A null defaultPaymentObject or a missing nested
            // option leaves both values null, and an unlisted type reaches else with the same
            // result.
            when (this) {
                "upi" -> {
                    defaultObject = userPreferredPaymentMethod.defaultPaymentObject?.upiOption
                    bankName = userPreferredPaymentMethod.defaultPaymentObject?.upiOption?.displayName
                }
                "bank_transfer" -> {
                    defaultObject =
                        userPreferredPaymentMethod.defaultPaymentObject?.bankTransferOption
                    bankName =
                        userPreferredPaymentMethod.defaultPaymentObject?.bankTransferOption?.name
                }
                "upi_collect" -> {
                    defaultObject = userPreferredPaymentMethod.defaultPaymentObject?.upiCollect
                    bankName = userPreferredPaymentMethod.defaultPaymentObject?.upiCollect?.name
                }
                "netbanking" -> {
                    defaultObject = userPreferredPaymentMethod.defaultPaymentObject?.bank
                    bankName = userPreferredPaymentMethod.defaultPaymentObject?.bank?.name
                }
                "card" -> {
                    defaultObject = userPreferredPaymentMethod.defaultPaymentObject?.card
                    bankName = userPreferredPaymentMethod.defaultPaymentObject?.card?.cardName
                }
                "wallet" -> {
                    defaultObject = userPreferredPaymentMethod.defaultPaymentObject?.wallet
                    bankName = userPreferredPaymentMethod.defaultPaymentObject?.wallet?.displayText
                }
                "pay_on_delivery" -> {
                    defaultObject = userPreferredPaymentMethod.defaultPaymentObject?.payOnDelivery
                    bankName = userPreferredPaymentMethod.defaultPaymentObject?.payOnDelivery?.displayName
                }
                else -> {
                    defaultObject = null
                    bankName = null
                }
            }
        }
        // For these two categories, the wallet option replaces whatever the switch chose, but
        // bankName is kept from the switch. Example: category "postpaid_wallets" with type "upi"
        // gives the wallet as defaultObject and the UPI option's displayName as bankName.
        if (userPreferredPaymentMethod.paymentCategory == "third_party_wallets" ||
            userPreferredPaymentMethod.paymentCategory == "postpaid_wallets"
        ) {
            defaultObject = userPreferredPaymentMethod.defaultPaymentObject?.wallet
        }

        // paymentCategory comes from the method type, not the incoming category, except that both
        // wallet categories collapse to "wallet". paymentMethodType is passed through unchanged,
        // so the example above yields category "wallet" with type "upi".
        return PaymentInstrument(
            displayText = userPreferredPaymentMethod.displayText,
            imgUrl = userPreferredPaymentMethod.imageUrl,
            paymentCategory = when (userPreferredPaymentMethod.paymentCategory) {
                "third_party_wallets",
                "postpaid_wallets" ->
                    "wallet"
                else -> userPreferredPaymentMethod.paymentMethodType
            },
            paymentMethodId = userPreferredPaymentMethod.paymentMethodId.toString(),
            subtitle = userPreferredPaymentMethod.subtitle,
            subtitleColor = userPreferredPaymentMethod.subtitleColor,
            description = userPreferredPaymentMethod.description,
            descriptionColor = userPreferredPaymentMethod.descriptionColor,
            paymentStatus = userPreferredPaymentMethod.status.toString(),
            defaultObject = defaultObject,
            paymentMethodType = userPreferredPaymentMethod.paymentMethodType,
            bankName = bankName
        )
    }

    /**
     * balance is stored as text through toString, while the currency, display balance and display
     * text are copied as they are.
     */
    override fun toCreditsInfo(zWallet: ZWallet): ZomatoCreditsInfo {
        return ZomatoCreditsInfo(
            balance = zWallet.balance.toString(),
            currencyCode = zWallet.wallet_currency,
            displayCurrency = zWallet.balance_display,
            displayText = zWallet.displayText
        )
    }

    /**
     * Fields go into the builder in the fixed order below, and FormBody keeps that order when
     * encoded. Whether a field is left out depends on addIfNotBlank.
     */
    override fun toFormBody(defaultPaymentMethodRequest: DefaultPaymentMethodRequest): FormBody {
        val builder = FormBody.Builder()
        builder.addIfNotBlank(
            "online_payments_flag",
            defaultPaymentMethodRequest.onlinePaymentsFlag
        )
        builder.addIfNotBlank(
            "criteria", defaultPaymentMethodRequest.criteria
        )
        builder.addIfNotBlank(
            "phone", defaultPaymentMethodRequest.phone
        )
        builder.addIfNotBlank(
            "amount", defaultPaymentMethodRequest.amount
        )
        builder.addIfNotBlank(
            "payment_method_id", defaultPaymentMethodRequest.paymentMethodId
        )
        builder.addIfNotBlank(
            "payment_method_type", defaultPaymentMethodRequest.paymentMethodType
        )
        builder.addIfNotBlank(
            "force_active_check", defaultPaymentMethodRequest.forceActiveCheck
        )
        builder.addIfNotBlank(
            "additional_params", defaultPaymentMethodRequest.additionalParams
        )
        builder.addIfNotBlank(
            "credits_used", defaultPaymentMethodRequest.creditsUsed
        )
        builder.addIfNotBlank(
            "city_id", defaultPaymentMethodRequest.cityId
        )

        return builder.build()
    }
}
