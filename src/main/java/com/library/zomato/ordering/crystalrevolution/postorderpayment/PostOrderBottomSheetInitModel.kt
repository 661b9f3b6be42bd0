/*
 * Bundles the sheet's mode, optional failure or success data and a callback for the end of the
 * place-order animation; every field has a default.
 */
package com.library.zomato.ordering.crystalrevolution.postorderpayment

import com.library.zomato.ordering.basePaymentHelper.PaymentFailureData

import java.io.Serializable

data class PostOrderBottomSheetInitModel(
        val bottomSheetState: BottomSheetState? = null,
        val paymentFailureData: PaymentFailureData? = null,
        val postPaymentSuccessData: PostPaymentSuccessData? = null,
        val placeOrderAnimFinishLambda: (() -> Unit) = {}) : Serializable
