package app.commons.ui.kit.data.events

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** Rows that replace a list's items. */
open class ListUpdateEvent(val list: List<UniversalRvData>?)
