package com.library.zomato.ordering.newpromos.repo.model

import java.io.Serializable

/** The reply of a promo's payment-info request (PromoApiService.postPaymentInfo); no caller reads its fields yet. */
class PromoPaymentInfoResponse : Serializable
