package com.application.zomato.phoneverification.network

import java.io.Serializable

/** The answer to a card programme OTP; no built file reads its fields yet. */
class EditionOTPResponse : Serializable
