package com.application.zomato.phoneverification.network

import java.io.Serializable

/** The body that asks for a card programme phone number to be verified; no built file fills it yet. */
class EditionPhoneVerificationRequestModel : Serializable
