package com.application.zomato.foodatwork.fawlinking.network

import java.io.Serializable

/** The work-account linking popup that a phone verification answer may carry (no field is read yet). */
class FawLinkingModelPopupModel : Serializable
