/*
 * Handles wallet payment methods: building the instrument, deciding whether the wallet needs a
 * recharge first, and building the checkout parameters. Two wallet fields drive the logic.
 * getmWalletType() separates postpaid and third-party wallets, while type picks the top-up screen
 * and is the fallback payment type. createWalletItem should run before buildWalletParams: when the
 * balance falls short and a recharge is possible, it returns a not-ready result holding the Intent
 * for the recharge screen instead of letting the payment proceed.
 */
package app.payment.handlers.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.payment.mapper.WalletMapper
import app.payments.checkout.IntentHolder
import app.payments.checkout.PaymentResult
import f9.v.b.p
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.common.PaymentsFragmentContainerActivity
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.topupwallet.view.TopUpWalletActivity
import payments.zomato.paymentkit.wallets.ZWallet

class WalletHandlerImpl : WalletMapper {
    override fun toWalletInstrument(zWallet: ZWallet): PaymentInstrument {
        // Postpaid wallets show their displayText alone. Any other wallet appends its balance in
        // parentheses, e.g. "Cash(50)", while the last argument keeps the plain displayText.
        return PaymentInstrument(
            if (zWallet.getmWalletType() == "postpaid_wallet") zWallet.displayText else "${zWallet.displayText}(${zWallet.balance_display})",
            zWallet.walletImage,
            "wallet",
            "${zWallet.wallet_id}",
            zWallet.subtitle,
            zWallet.subtitleColor,
            zWallet.description,
            zWallet.descriptionColor,
            "${zWallet.status}",
            zWallet,
            zWallet.type,
            zWallet.displayText
        )
    }

    override fun createWalletItem(
        context: Context,
        zWallet: ZWallet,
        paymentRequest: PaymentRequest
    ): PaymentResult {
        // Postpaid wallets skip the balance check entirely and are always ready.
        if (zWallet.getmWalletType() == "postpaid_wallet") {
            return PaymentResult(true)
        } else {
            // The shortfall is the amount minus both the wallet balance and the credits. For
            // example, amount 500, balance 200 and credits 100 leave 200 still to pay.
            val walletRequiredBalance =
                p.parseAmount(paymentRequest.amount) - zWallet.balance.toFloat() - p.parseAmount(paymentRequest.credits)
            // A recharge screen is offered only if there is a shortfall and rechargeAvailable is
            // exactly 1. Otherwise the result is ready, even if the balance is short.
            if (walletRequiredBalance > 0 && zWallet.rechargeAvailable == 1) {
                val bundle = Bundle()
                bundle.putString("recharge_method_type", zWallet.type)
                bundle.putDouble("recharge_amount", walletRequiredBalance.toDouble())
                bundle.putSerializable("wallet", zWallet)
                val intent: Intent
                // This checks type, not getmWalletType(). topup_wallet opens TopUpWalletActivity,
                // and every other wallet opens the generic fragment container.
                if (zWallet.type == "topup_wallet") {
                    intent = Intent(context, TopUpWalletActivity::class.java)
                    intent.putExtras(bundle)
                } else {
                    intent = Intent(
                        context,
                        PaymentsFragmentContainerActivity::class.java
                    )
                    // The flag has to be put in the bundle before putExtras, because putExtras
                    // copies the bundle's current entries into the Intent.
                    bundle.putBoolean("ExternalWalletRechargeFragment", true)
                    intent.putExtras(bundle)
                }
                val successButtonText =
                    context.resources.getString(R.string.payments_recharge_wallet)
                // false means the payment is not ready yet. The IntentHolder carries the recharge
                // screen and the label for its button.
                return PaymentResult(
                    false, IntentHolder(
                        intent, successButtonText
                    )
                )
            } else {
                return PaymentResult(true)
            }
        }
    }

    override fun buildWalletParams(
        paymentRequest: PaymentRequest, zWallet: ZWallet
    ): HashMap<String, String> {
        var map = HashMap<String, String>()
        // Maps the wallet kind to the method name sent to the backend. third_party_wallet becomes
        // "wallet", postpaid_wallet stays as is, and any other kind uses the wallet's type.
        val paymentType: String = when (zWallet.getmWalletType()) {
            "third_party_wallet" -> "wallet"
            "postpaid_wallet" -> "postpaid_wallet"
            else -> zWallet.type
        }
        // Without credits, the mapped type is the method and wallet_type is the wallet's own type.
        // With credits, the request becomes a self wallet recharge, and the mapped type becomes
        // recharge_method_type.
        if (p.parseAmount(paymentRequest.credits) <= 0) {
            p.putIfNotNull(map, "payment_method_type", paymentType)
            p.putIfNotNull(map, "wallet_type", zWallet.type)
        } else {
            p.putIfNotNull(map, "payment_method_type", "wallet")
            p.putIfNotNull(
                map, "wallet_type", "self"
            )
            p.putIfNotNull(map, "recharge", "1")
            // For example, amount 500 with credits 100 gives a recharge_amount of 400. Unlike in
            // createWalletItem, the wallet balance is not subtracted here.
            p.putIfNotNull(
                map,
                "recharge_amount",
                (p.parseAmount(paymentRequest.amount) - p.parseAmount(paymentRequest.credits)).toString()
            )
            p.putIfNotNull(map, "recharge_method_type", paymentType)
        }
        // The wallet_id text matches the instrument id built in toWalletInstrument.
        p.putIfNotNull(map, "payment_method_id", "${zWallet.wallet_id}")
        p.putIfNotNull(map, "order_type", paymentRequest.serviceType)
        p.putIfNotNull(map, "country_id", paymentRequest.countryId)
        p.putIfNotNull(map, "service_type", paymentRequest.serviceType)
        p.putIfNotNull(map, "order_id", paymentRequest.orderId)
        p.putIfNotNull(map, "amount", paymentRequest.amount)
        p.putIfNotNull(map, "payments_hash", paymentRequest.paymentsHash)
        p.putIfNotNull(map, "phone", paymentRequest.phone)
        p.putIfNotNull(map, "city_id", paymentRequest.cityId)
        p.putIfNotNull(map, "city_name", paymentRequest.cityName)
        p.putIfNotNull(map, "address", paymentRequest.address)
        p.putIfNotNull(map, "promo_code", paymentRequest.promoCode)
        p.putIfNotNull(map, "res_cft", paymentRequest.resCFT)
        p.putIfNotNull(map, "email", paymentRequest.email)
        return map
    }
}
