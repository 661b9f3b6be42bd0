/*
 * Checks the actions bottom sheet from outside: a host activity that implements the sheet's item
 * listener shows a sheet with two deep-link choices and some extra data, then taps one row. The
 * test covers layout without a title, the separator placed between choices, the callback the host
 * gets, and the sheet closing after a choice.
 */
package com.library.zomato.ordering.views

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ActionSheetButtonData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.action.NextPageActionSheetData
import com.zomato.ui.lib.data.text.TextData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionsBottomSheetTest {
    /**
     * Test host that records every item the sheet reports, in order, together with the data passed
     * with it.
     */
    class Host : FragmentActivity(), ActionsBottomSheet.ActionItemListener {
        val chosen = mutableListOf<Pair<ActionItemData, Any?>>()
        override fun onActionSelected(actionItemData: ActionItemData, data: Any?) {
            chosen.add(actionItemData to data)
        }
    }

    /**
     * Builds a button whose click action is a deep-link action with the given URL.
     */
    private fun choice(title: String, url: String) =
        ActionSheetButtonData(TextData(title), clickAction = ActionItemData("deeplink", DeeplinkActionData(url)))

    @Test
    fun chosenActionReachesTheHostWithTheSheetsDataAndClosesTheSheet() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val report = choice("Report", "app://report")
        val sheet = ActionsBottomSheet.newInstance(host.supportFragmentManager,
            NextPageActionSheetData(items = listOf(choice("Share", "app://share"), report), extraData = "post-7"))
        // Idling the main looper runs the pending fragment transaction so the sheet's view exists.
        shadowOf(Looper.getMainLooper()).idle()

        // No title: the toolbar hides and a separator goes between the two choices.
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.toolbar).visibility)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Two choices plus the separator between them make three adapter items.
        assertEquals(3, list.adapter!!.itemCount)
        // Measuring and laying out make the list create view holders; without it the holder lookup
        // below would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Position 2 is the second choice, because the separator sits at position 1.
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Report", row.findViewById<ZTextView>(R.id.title).text.toString())

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one callback, pairing the tapped choice's click action with the sheet's extra
        // data.
        assertEquals(listOf(report.clickAction!! to "post-7"), host.chosen)
        // After the choice, the sheet is no longer attached.
        assertFalse(sheet.isAdded)
    }
}
