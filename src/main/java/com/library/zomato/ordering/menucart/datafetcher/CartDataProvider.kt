package com.library.zomato.ordering.menucart.datafetcher

import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import com.library.zomato.ordering.menucart.providers.ExtraUserResData

/** What a cart request carries besides the cart's lines: each part read from the cart when the request is built. */
interface CartDataProvider {
    fun getExtraUserResDataProvider(): ExtraUserResDataProvider
    fun getPaymentDataProvider(): PaymentDataProvider
    fun getInstructionDataProvider(): InstructionDataProvider
    fun getGoldDataProvider(): GoldDataProvider
    fun getZomatoCreditDataProvider(): ZomatoCreditDataProvider
    fun getCartVoucherDataProvider(): CartVoucherDataProvider
    fun getAppContextualDataProvider(): AppContextualParamsDataProvider
    fun getMenuCartInitModelProvider(): MenuCartInitModel
    fun getOfferDataProvider(): OfferDataProvider

    interface ExtraUserResDataProvider {
        val data: ExtraUserResData
    }

    /** The payment method chosen for the order (none until the user picks one). */
    interface PaymentDataProvider {
        val selectedPaymentType: String?
        val paymentMethodId: String?
        val selectedPaymentName: String?
        val selectedPaymentDisplayName: String?
        val paymentMethodChangeSource: String?
        val paymentMethodChangeSubSource: String?
    }

    /** The cart's special instruction for the restaurant. */
    interface InstructionDataProvider {
        val instruction: String?
        /** The rider's tip chosen on the cart (none: no tip), and the delivery instruction's postback params. */
        val tipAmount: Double?
        val deliveryInstruction: String?
    }

    interface GoldDataProvider {
        var isGoldApplied: Boolean
    }

    /** Whether the user's credits pay a part of the order. */
    interface ZomatoCreditDataProvider {
        val isSwitchTurnedOn: Boolean
    }

    interface CartVoucherDataProvider {
        val promoCode: String?
    }

    /** The app's context sent with each cart request. */
    interface AppContextualParamsDataProvider {
        val params: Map<String, String>
    }

    /** The offer popups that the user has seen. */
    interface OfferDataProvider {
        val offerPopupImpressionList: List<String>
    }
}
