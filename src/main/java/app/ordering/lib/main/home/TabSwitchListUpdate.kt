package app.ordering.lib.main.home

import app.commons.ui.kit.data.events.ListUpdateEvent
import com.zomato.ui.lib.data.ZTvSwitchDataWithEndText
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The rows of the tab just chosen in a tab-switch snippet, in place of the old tab's oldItemCount rows. */
class TabSwitchListUpdate(
    rvItemList: List<UniversalRvData>,
    val data: ZTvSwitchDataWithEndText,
    val oldItemCount: Int
) : ListUpdateEvent(rvItemList)
