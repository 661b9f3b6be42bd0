package com.library.zomato.ordering.orderscheduling.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.uitracking.TrackingData
import lib.uikit.data.BasePageData

/**
 * The order-scheduling sheet's answer: its title, one tab a day (`items`, each with its slots),
 * the colours and default choices of tabs and slots (`config`) and its two buttons.
 */
class ResponseData(
    @SerializedName("header") val header: SchedulingHeaderData? = null,
    @SerializedName("items") val items: List<SchedulingDayData?>? = null,
    @SerializedName("config") val config: SchedulingConfigData? = null,
    @SerializedName("primary_button") val primaryButton: ButtonData? = null,
    @SerializedName("secondary_button") val secondaryButton: ButtonData? = null,
    @SerializedName("tracking_data") override val trackingDataList: List<TrackingData>? = null
) : BasePageData {
    override val cleverTapTrackingDataList: List<TrackingData>? get() = null
    override val appsFlyerTrackingDataList: List<TrackingData>? get() = null
}

class SchedulingHeaderData(@SerializedName("title") val title: TextData? = null)

/** A day of the sheet: its tab's title and subtitle and its slots. */
class SchedulingDayData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subTitle: TextData? = null,
    @SerializedName("data") val data: List<SchedulingSlotData?>? = null
)

/** A slot the order can come in: its label and its start and end (epoch seconds). */
class SchedulingSlotData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("slot_start") val slotStart: Long? = null,
    @SerializedName("slot_end") val slotEnd: Long? = null
)

class SchedulingConfigData(
    @SerializedName("header_config") val headerConfigData: SchedulingTabConfigData? = null,
    @SerializedName("item_config") val itemConfigData: SchedulingTabConfigData? = null
)

/** Colours of a chosen and an unchosen tab (or slot), and which one is chosen at first (its index). */
class SchedulingTabConfigData(
    @SerializedName("default_selected_title") val defaultSelectedTitle: Int? = null,
    @SerializedName("selected_title_color") val selectedTitleColor: ColorData? = null,
    @SerializedName("unselected_title_color") val unSelectedTitleColor: ColorData? = null,
    @SerializedName("selected_subtitle_color") val selectedSubTitleColor: ColorData? = null,
    @SerializedName("unselected_subtitle_color") val unSelectedSubTitleColor: ColorData? = null
)
