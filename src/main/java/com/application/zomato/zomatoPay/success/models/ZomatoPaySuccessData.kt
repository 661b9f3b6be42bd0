package com.application.zomato.zomatoPay.success.models

import java.io.Serializable

/** The body of the cashless payment-status answer; no caller reads its fields yet. */
class ZomatoPaySuccessData : Serializable
