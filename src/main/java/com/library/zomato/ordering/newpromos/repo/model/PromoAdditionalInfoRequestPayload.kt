package com.library.zomato.ordering.newpromos.repo.model

import java.io.Serializable

/** The body of a promo's additional-info request (PromoApiService.postAdditionalInfo). */
class PromoAdditionalInfoRequestPayload : Serializable
