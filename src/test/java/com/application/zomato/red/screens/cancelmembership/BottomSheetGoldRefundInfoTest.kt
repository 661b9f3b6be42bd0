/*
 * Shows the gold refund bottom sheet in a Robolectric activity and checks three things: the sheet
 * shows the refund card's head title, its root view is stretched to the sheet's peek height, and
 * the close button removes it. Each step idles the main looper first, so the fragment work that
 * was queued has run before anything is read.
 */
package com.application.zomato.red.screens.cancelmembership

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.membership.refund.header.GoldRefundInfoSnippetHead
import com.application.zomato.R
import com.application.zomato.red.screens.cancelmembership.snippets.GoldRefundInfoSnippetData
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomSheetGoldRefundInfoTest {

    @Test
    fun sheetShowsTheRefundCardOpensAtItsPeekHeightAndClosesOnTheCloseButton() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = BottomSheetGoldRefundInfo.newInstance(host.supportFragmentManager,
            GoldRefundInfoSnippetData(GoldRefundInfoSnippetHead(ZTextData.create(0, TextData("Refund of ₹200")))))
        // Runs the queued main-looper work so the sheet is attached and has a view before
        // requireView is called.
        shadowOf(Looper.getMainLooper()).idle()

        val view = sheet.requireView()
        assertEquals("Refund of ₹200", view.findViewById<ZTextView>(R.id.head_title).text.toString())
        // The card is shorter than the peek height, so the sheet is stretched to it.
        assertEquals(sheet.peekHeight, view.layoutParams.height)

        view.findViewById<View>(R.id.close).performClick()
        // Dismissing is queued work, so the looper is idled before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
    }
}
