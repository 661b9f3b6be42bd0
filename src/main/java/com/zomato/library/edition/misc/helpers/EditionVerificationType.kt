package com.zomato.library.edition.misc.helpers

/** The OTP steps: the phone number's, and the KYC form's (the value travels in the fragment's arguments). */
enum class EditionVerificationType(val value: String) {
    PHONE_NUMBER_VERIFY("phone"),
    KYC_VERIFY("form");

    companion object {
        val PHONE = PHONE_NUMBER_VERIFY
        val FORM = KYC_VERIFY
    }
}
