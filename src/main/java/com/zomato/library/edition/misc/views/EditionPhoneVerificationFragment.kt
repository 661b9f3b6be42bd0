package com.zomato.library.edition.misc.views

import app.edition.api.EditionDeepLinkRouter

/**
 * Verification fragment fixed to the OTP submit and resend endpoints.
 */
open class EditionPhoneVerificationFragment : EditionVerificationFragment(
    postAPIURL = EditionDeepLinkRouter.qdeOtpSubmitUrl,
    resendAPIURL = EditionDeepLinkRouter.qdeOtpResendUrl
) {
    companion object
}
