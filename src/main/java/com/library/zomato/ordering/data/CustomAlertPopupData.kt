package com.library.zomato.ordering.data

import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.AnimationData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseTrackingData

/** A popup that the menu shows once when an offer unlocks; which popups were shown is kept per restaurant. */
class CustomAlertPopupData : BaseTrackingData() {
    var alertShown: Boolean = false
    /** The popup's texts, picture, button and confetti, built from the offer's success alert. */
    var title: TextData? = null
    var subtitle: TextData? = null
    var subtitle2: TextData? = null
    var header: TextData? = null
    var imageData: ImageData? = null
    var actionButton: ButtonData? = null
    var autoDismissTime: Int? = null
    var overlayConfettiAnimation: AnimationData? = null
    /** The alert id shown (one popup per alert id), its priority and which offer kind it unlocks. */
    var showingPopupId: String? = null
    var popupPriority: Int? = null
    var offerUnlockPopupType: String? = null
    var trackingHashMap: HashMap<String, String>? = null
}
