/*
 * Verification screen for the CKYC OTP step: it hands the submit and resend URLs to
 * EditionVerificationFragment and pulls six-digit codes out of a text.
 */
package com.zomato.library.edition.misc.views

import app.edition.api.EditionDeepLinkRouter
import java.util.regex.Matcher
import java.util.regex.Pattern

class EditionFormVerificationFragment : EditionVerificationFragment(EditionDeepLinkRouter.CKYC_OTP_SUBMIT_URL
        ,EditionDeepLinkRouter.CKYC_OTP_RESEND_URL) {

    companion object {}


    override fun extractOtpCodes(str: String?): ArrayList<String> {
        str?.let {
            val p: Pattern = Pattern.compile("\\d+")
            val m: Matcher = p.matcher(str)
            val foundOtps = arrayListOf<String>()
            // Each whole digit run is tested, so "1234567" yields nothing and "code 123456, ref
            // 42" yields ["123456"]; a null text gives an empty list.
            while (m.find()) {
                m.group().trim().let { nextOtp ->
                    if (nextOtp.length == 6) {
                        foundOtps.add(m.group())
                    }
                }
            }
            return foundOtps
        }
        return arrayListOf()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
