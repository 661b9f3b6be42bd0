/*
 * Gson model for the floating pill widget, covering its show and collapse flags, animation start
 * and hold times, and checksum. With Expose on every field, the fields are still read when Gson is
 * built to require that annotation. It is Serializable and extends BaseTrackingData.
 */
package com.application.zomato.pro.common.snippets.assistedBuying

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.organisms.snippets.floatingwidget.FloatingPillWidget
import java.io.Serializable

data class AssistedBuyingData(
    @Expose
    @SerializedName("animation_start_time")
    val animationStartTime: Long?,

    @Expose
    @SerializedName("animation_hold_time")
    val animationHoldTime: Long?,

    @Expose
    @SerializedName("should_show")
    val shouldShow: Boolean? = false,

    @Expose
    @SerializedName("should_collapse")
    val shouldCollapse: Boolean? = true,

    @Expose
    @SerializedName("floating_pill_widget")
    val floatingPillWidget: FloatingPillWidget?,

    @Expose
    @SerializedName("checksum")
    val checksum: String?
    ): BaseTrackingData(), Serializable
