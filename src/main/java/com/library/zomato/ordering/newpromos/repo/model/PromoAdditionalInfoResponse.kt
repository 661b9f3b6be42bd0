package com.library.zomato.ordering.newpromos.repo.model

import java.io.Serializable

/** The reply of a promo's additional-info request (PromoApiService.postAdditionalInfo); no caller reads its fields yet. */
class PromoAdditionalInfoResponse : Serializable
