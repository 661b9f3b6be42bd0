/*
 * Opens Biryani House's menu from the home feed and taps the tile in its promo rail. It then
 * checks the promo details sheet that opens: its title, a list made of the card and its terms, the
 * code that a tap on the card puts on the clipboard, and the sheet's removal when it is closed.
 * The menu's tab fragment loads after the menu does, so it is looked up again on every check.
 * awaitUi keeps driving the UI until the promo text appears.
 */
package com.library.zomato.ordering.menucart.views

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.zomato.ui.lib.atom.ZTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The menu's promo details sheet: the promo's card and its terms; a tap on the card copies its code. */
@RunWith(RobolectricTestRunner::class)
class PromoDetailsFragmentTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theMenusPromoOpensItsTermsAndATapCopiesTheCode() {
        // Biryani House from the home feed; its menu's promo rail, the promo tapped.
        val host = MenuCartActivityTest().openFromHomeFeed("Biryani House")
        val menu = host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment
        // A local function rather than a value: the tab fragment and its view may not exist yet,
        // and firstOrNull gives null until they do.
        fun tab() = menu.childFragmentManager.fragments.filterIsInstance<MenuTabFragment>().firstOrNull()?.view
        // The `== true` turns a null, meaning no tab yet, into false, so the wait keeps going
        // instead of throwing.
        awaitUi { tab()?.let { "50% off up to ₹100" in texts(it) } == true }
        var tile = MenuCartActivityTest.rowOf(tab()!!, "50% off up to ₹100")!!
        // The row found may be a text view inside the tile. The loop climbs the parents to the
        // first clickable ancestor, which owns the click listener.
        while (!tile.isClickable) tile = tile.parent as View
        tile.performClick()
        // The wait is on the fragment's view, not only on the fragment, so requireView below does
        // not throw.
        awaitUi { host.supportFragmentManager.findFragmentByTag("PromoDetailsFragment")?.view != null }
        val sheet = host.supportFragmentManager.findFragmentByTag("PromoDetailsFragment") as PromoDetailsFragment

        val view = sheet.requireView()
        assertEquals("50% off up to ₹100", view.findViewById<TextView>(R.id.title).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        // Measured 1080 wide and at most 1920 tall, then laid out at its measured height, so the
        // rows get bound view holders to look up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // The card, then its two terms.
        assertEquals(3, list.adapter!!.itemCount)
        // Position 0 is the card and position 2 is the second term. Position 1, the first term, is
        // counted but its text is not checked.
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("50% off up to ₹100", card.findViewById<ZTextView>(R.id.title).text.toString())
        assertEquals("On orders above ₹200", (list.findViewHolderForAdapterPosition(2)!!.itemView as TextView).text.toString())

        card.performClick()
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("SAVE50", clipboard.primaryClip!!.getItemAt(0).text.toString())

        view.findViewById<View>(R.id.closeButton).performClick()
        // Idling the main looper runs the pending fragment transaction from the close tap, after
        // which the sheet is no longer added.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
    }
}
