/*
 * Phone verification screen that reuses EditionVerificationFragment with the QDE OTP submit and
 * resend URLs.
 */
package com.zomato.library.edition.misc.views

import app.edition.api.EditionDeepLinkRouter

open class EditionPhoneVerificationFragment : EditionVerificationFragment(
    postAPIURL = EditionDeepLinkRouter.QDE_OTP_SUBMIT_URL,
    resendAPIURL = EditionDeepLinkRouter.QDE_OTP_RESEND_URL
) {
    companion object
}
