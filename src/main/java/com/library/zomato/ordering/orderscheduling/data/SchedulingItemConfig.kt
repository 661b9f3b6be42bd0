package com.library.zomato.ordering.orderscheduling.data

import com.library.zomato.ordering.orderscheduling.TimeSlotSelectionHandler
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The slot lists' settings: the tab chosen at first, the slot chosen at first in it, and the slot colours. */
class SchedulingItemConfig(
    val selectedTabPosition: Int,
    val defaultSelectedPosition: Int?,
    val selectedTitleColor: ColorData?,
    val unSelectedTitleColor: ColorData?
)

/** A slot row: its label, and the handler that a tap on it goes to. */
class SchedulingTimeSelectorData(var title: ZTextData?, val handler: TimeSlotSelectionHandler) : UniversalRvData

/** A day's tab: its title and subtitle and its slot rows. */
class SchedulingTimeTabData(val title: ZTextData?, val subtitle: ZTextData?, val items: List<UniversalRvData>)
