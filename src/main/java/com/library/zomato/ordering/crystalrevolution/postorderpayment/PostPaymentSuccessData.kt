package com.library.zomato.ordering.crystalrevolution.postorderpayment

import java.io.Serializable

/** A post-order payment that went through, as the sheet is opened with it (TYPE_SHOW_SUCCESS). */
open class PostPaymentSuccessData : Serializable
