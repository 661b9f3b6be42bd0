package com.library.zomato.ordering.searchv14.goldtoggle

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import app.ordering.library.analytics.events.EventTracker

/** The results page's gold toggle, a switch in its container; hidden without toggle data. */
class GoldToggleHelper(private val container: ViewGroup?) {

    /** Told when the user flips the switch. */
    interface Listener {
        fun onToggled(isSelected: Boolean)
    }

    var toggleData: ToggleData? = null
        private set

    /** Where the toggle sits, for its events. */
    var source: String? = null

    fun bind(data: ToggleData?, listener: Listener) {
        toggleData = data
        val parent = container ?: return
        parent.removeAllViews()
        parent.visibility = if (data == null) View.GONE else View.VISIBLE
        data ?: return
        parent.addView(SwitchCompat(parent.context).apply {
            text = data.title
            isChecked = data.isSelected == true
            setOnCheckedChangeListener { _, checked -> listener.onToggled(checked) }
        })
    }

    fun trackImpression() = track("GoldToggleImpression", null, source)

    fun trackToggleChange(searchId: String?, source: String) = track("GoldToggleChanged", searchId, source)

    private fun track(name: String, searchId: String?, source: String?) = EventTracker.builder().apply {
        eventName = name
        firstValue = searchId
        secondValue = source
        thirdValue = toggleData?.isSelected?.toString()
    }.send()
}
