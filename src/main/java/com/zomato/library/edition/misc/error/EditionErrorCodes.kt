package com.zomato.library.edition.misc.error

import com.zomato.library.edition.R
import lib.common.utils.helpers.ResourceUtils

/**
 * The edition screens' error codes: a code names the step that failed, and the message a user sees
 * is the generic one with the code after it, so support can tell the steps apart.
 */
object EditionErrorCodes {
    /** A sheet opened without the URL of its page. */
    const val TIRAMISU = "TIRAMISU"
    /** An OTP step asked for without the phone number, its country or its request id. */
    const val CARAMEL = "CARAMEL"
    const val SOUFFLE = "SOUFFLE"
    const val CUSTARD = "CUSTARD"
    /** A card setting's OTP asked for, and the reply held no verification step. */
    const val BROWNIE = "BROWNIE"

    /** The message of [code] (`EditionErrorCodes[code]`). */
    operator fun get(code: String): String = getErrorMessage(code)

    fun getErrorMessage(code: String): String =
        ResourceUtils.getString(R.string.something_went_wrong_generic) + " ($code)"

    fun getMessage(code: String): String = getErrorMessage(code)
}
