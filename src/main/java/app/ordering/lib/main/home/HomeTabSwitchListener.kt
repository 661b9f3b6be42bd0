package app.ordering.lib.main.home

import com.zomato.ui.lib.data.ZTvSwitchDataWithEndText

/** Told when the user moves between the tabs of a tab-switch snippet in the home list. */
interface HomeTabSwitchListener {
    fun onPositionSelected(newPosition: Int, oldPosition: Int, data: ZTvSwitchDataWithEndText)
}
