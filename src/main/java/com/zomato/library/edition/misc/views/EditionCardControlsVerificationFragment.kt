package com.zomato.library.edition.misc.views

import app.edition.api.EditionDeepLinkRouter

/** The OTP step of a card setting's change: the code is checked at the card controls' endpoint, a new one asked for there too. */
class EditionCardControlsVerificationFragment : EditionVerificationFragment(
    postAPIURL = EditionDeepLinkRouter.CARD_CONTROLS_OTP_VALIDATE_URL,
    resendAPIURL = EditionDeepLinkRouter.CARD_CONTROLS_OTP_GENERATE_URL
)
