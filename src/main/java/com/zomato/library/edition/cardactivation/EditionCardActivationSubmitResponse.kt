package com.zomato.library.edition.cardactivation

import com.zomato.library.edition.cardsettings.EditionCardSettingsSubmitResponse

/** The reply to a card activation OTP: a form post reply that carries the OTP step (card settings read it). */
class EditionCardActivationSubmitResponse : EditionCardSettingsSubmitResponse()
