package com.zomato.library.edition.cardactivation

import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse

/** The reply to a card activation OTP: a form post reply. */
class EditionCardActivationSubmitResponse : EditionGenericFormPostResponse()
