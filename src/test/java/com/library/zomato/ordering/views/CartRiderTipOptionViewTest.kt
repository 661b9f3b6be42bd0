/*
 * Exercises the rider-tip option view directly in a bare activity: it fills three tip pills with
 * one preselected, then taps pills with the increment-tip logic off and then on. A listener
 * records each reported pill index and flag, which the test compares with the view's last selected
 * index.
 */
package com.library.zomato.ordering.views

import android.app.Activity
import android.widget.TextView
import app.ui.tippill.TipPillView
import com.zomato.ui.lib.R
import com.zomato.ui.lib.data.ztiptagview.ZTipPillViewData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartRiderTipOptionViewTest {

    @Test
    fun tipPillsShowTheirAmountsAndATapSelectsOrClearsThePill() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CartRiderTipOptionView(activity, null)
        val picks = mutableListOf<Pair<Int?, Boolean>>()
        view.setCartRiderTipOptionViewListener(object : CartRiderTipOptionView.TipOptionListener {
            // Records the tapped pill's index and the flag the view passes.
            override fun onTipSelected(data: ZTipPillViewData?, isSelected: Boolean) { picks.add(data?.viewindex to isSelected) }
        })
        // With increment logic off, taps change which pill is selected.
        view.setIsIncrementTipLogicEnabled(false)
        // Three pills and a preselected index of 1, which the view reports as its last selected
        // child.
        view.populateTipButtons(listOf("₹20", "₹30", "₹50").map { ZTipPillViewData(false, null, null, it, null, null) }, 1)

        assertEquals(3, view.childCount)
        val second = view.getChildAt(1) as TipPillView
        assertEquals("₹30", second.findViewById<TextView>(R.id.ztip_tag_view_title).text.toString())
        assertEquals(1, view.lastSelectedChildIndex)

        // A tap on another pill selects it; a second tap on it reports it as selected and clears it.
        view.getChildAt(2).performClick()
        assertEquals(2, view.lastSelectedChildIndex)
        view.getChildAt(2).performClick()
        assertEquals(-1, view.lastSelectedChildIndex)
        // Both taps went to pill 2: the first reported false, the second true.
        assertEquals(listOf<Pair<Int?, Boolean>>(2 to false, 2 to true), picks)

        // With the increment logic on, a tap only tells the listener.
        view.setIsIncrementTipLogicEnabled(true)
        view.getChildAt(0).performClick()
        // The selection stays cleared at -1 even though the tap was reported.
        assertEquals(-1, view.lastSelectedChildIndex)
        assertEquals(0 to false, picks.last())
    }
}
