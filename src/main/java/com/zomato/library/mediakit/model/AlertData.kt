package com.zomato.library.mediakit.model

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import java.io.Serializable

/** A popup alert as the server describes it: art, texts, up to three buttons and a bottom strip. */
class AlertData(
    @SerializedName("title") var title: TextData? = null,
    @SerializedName("message") var message: TextData? = null,
    @SerializedName("icon") var icon: IconData? = null,
    @SerializedName("image") var image: ImageData? = null,
    @SerializedName("full_image") var fullImage: ImageData? = null,
    @SerializedName("positive_action") var positiveAction: ButtonData? = null,
    @SerializedName("negative_action") var negativeAction: ButtonData? = null,
    @SerializedName("neutral_action") var neutralAction: ButtonData? = null,
    @SerializedName("bottom_container") var bottomContainer: AlertBottomContainer? = null,
    @SerializedName("is_blocking") var isBlocking: Boolean? = null
) : com.zomato.ui.lib.organisms.BaseTrackingData() {
    /** An offer's unlock alert: its id (shown once), second subtitle, header, auto dismissal and confetti. */
    @SerializedName("alert_id") var alertId: String? = null
    @SerializedName("subtitle2") var subtitle2: TextData? = null
    @SerializedName("header") var header: TextData? = null
    @SerializedName("auto_dismiss_data") var autoDismissData: AutoDismissData? = null
    @SerializedName("overlay_animation") var overlayAnimation: com.zomato.ui.lib.data.image.AnimationData? = null

    class AutoDismissData(@SerializedName("time_in_seconds") var timeInSeconds: Long? = null) : Serializable

    /** The visibility of the separators beside the buttons (View.VISIBLE unless set). */
    @Transient var separator1Visibility: Int = 0

    class AlertBottomContainer(
        @SerializedName("bg_color") var bgColor: ColorData? = null,
        @SerializedName("title") var titleData: TextData? = null
    ) : Serializable
}
