package com.zomato.verification.phone.models

import java.io.Serializable

/** A phone verification request that was sent: its id, by which a new code is asked for. */
data class VerifyPhoneRequest(val id: Int?) : Serializable
