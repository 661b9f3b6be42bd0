package com.library.zomato.ordering.newpromos.repo.model

import java.io.Serializable

/** A voucher that a promo request carries (PromoRequestParams.voucher); no caller reads its fields yet. */
class Voucher : Serializable
