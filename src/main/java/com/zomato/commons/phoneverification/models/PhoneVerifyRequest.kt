package com.zomato.commons.phoneverification.models

import java.io.Serializable

/** An ask for a new code: how it is sent (sms or call), to which number and country, from which app and user. */
class PhoneVerifyRequest : Serializable {
    var verificationChannel: String? = null
    var phone: String? = null
    var countryId: Int = 0
    var packageName: String? = null
    var userId: String? = null
}
