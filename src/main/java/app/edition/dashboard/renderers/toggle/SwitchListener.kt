package app.edition.dashboard.renderers.toggle

import com.zomato.library.edition.dashboard.models.EditionSwitchData

/** Told when one side of the month switcher is tapped or switched to. */
interface SwitchListener {
    fun onSwitchClick(data: EditionSwitchData?, position: Int)
    fun onSwitchChanged(data: EditionSwitchData?, position: Int)
}
