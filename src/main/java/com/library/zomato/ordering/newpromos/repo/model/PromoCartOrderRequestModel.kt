package com.library.zomato.ordering.newpromos.repo.model

import java.io.Serializable

/** The cart's order request that the promo checkout keeps; no caller reads a field of it yet. */
class PromoCartOrderRequestModel : Serializable
