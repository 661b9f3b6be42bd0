package com.library.zomato.ordering.basePaymentHelper

import java.io.Serializable

/** The payment SDK's view of the paying user; no built file reads its fields yet. */
class GenericPaymentSdkUserModel : Serializable
