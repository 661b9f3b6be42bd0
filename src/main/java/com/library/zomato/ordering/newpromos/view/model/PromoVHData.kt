package com.library.zomato.ordering.newpromos.view.model

import java.io.Serializable

/** The promo row's view data that a voucher request keeps (VoucherPromoRequest.promoViewData); no caller reads its fields yet. */
class PromoVHData : Serializable
