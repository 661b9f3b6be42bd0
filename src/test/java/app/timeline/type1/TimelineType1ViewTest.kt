/*
 * Feeds a three-step TimelineDataType1 to TimelineType1View and checks the rows it builds, the
 * widths it writes back into the step data, the connecting links and the collapse toggle on the
 * right icon. The InteractionListener pushes each event into clicked: the isExpanded Boolean for
 * item actions and the ButtonData itself for button taps. clicked.last() therefore tells which
 * event came last and with what value. The data starts expanded, so the first icon click collapses
 * the timeline and the second expands it again.
 */
package app.timeline.type1

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import android.widget.LinearLayout
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.accordion.type1.ConnectingLink
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineDataType1
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineEntryData
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineRowData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TimelineType1ViewTest {

    @Test
    fun drawsOneRowPerStepWithItsItemsAndTogglesTheCollapsedStep() {
        val clicked = mutableListOf<Any?>()
        val view = TimelineType1View(ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.application.zomato.R.style.AppTheme), interaction = object : TimelineType1View.InteractionListener {
            // Only isExpanded is kept. The right-icon toggle is expected to report through this
            // method, which is how the checks after each icon click read the new state.
            override fun onItemAction(action: ActionItemData?, data: TimelineDataType1?, isExpanded: Boolean, rvType: String?) { clicked.add(isExpanded) }
            override fun onButtonClick(data: ButtonData?) { clicked.add(data) }
        })
        val link = ConnectingLink("dash", ColorData("green", "500"), 2)
        val button = ButtonData(text = "Track")
        // Widths are 40, unset and 64. After setData every step is expected to hold 64, the
        // widest, so setData changes these TimelineEntryData objects in place.
        val steps = listOf(
            TimelineEntryData(items = listOf(TimelineRowData(TextData("Order placed"))), connectingLink = link, width = 40),
            TimelineEntryData(items = listOf(TimelineRowData(TagData(TextData("ON TIME"))), TimelineRowData(TextData("Preparing")),
                TimelineRowData(button)), connectingLink = link, isCollapsedState = true),
            TimelineEntryData(items = listOf(TimelineRowData(TextData("Delivered"))), width = 64))
        // isExpanded = true is the starting state that the first right-icon click reverses.
        val data = TimelineDataType1(steps, rightIcon = IconData(code = "v"), isExpanded = true)
        view.setData(data)

        val rows = view.findViewById<LinearLayout>(R.id.timeline_container)
        assertEquals(3, rows.childCount)
        // Row 1's container holds one child per TimelineRowData, in list order: the tag, the text,
        // then the button.
        val second = rows.getChildAt(1).findViewById<LinearLayout>(R.id.container)
        assertEquals(3, second.childCount)
        assertEquals("ON TIME", (second.getChildAt(0) as ZTextView).text.toString())
        assertEquals("Preparing", (second.getChildAt(1) as ZTextView).text.toString())
        // All steps take the widest width; the last step has no link below it.
        assertEquals(listOf(64, 64, 64), steps.map { it.width })
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById<View>(R.id.bottom_connecting_link).visibility)
        // Only the last step has no connectingLink, so its bottom link is GONE while the first
        // step's is VISIBLE.
        assertEquals(View.GONE, rows.getChildAt(2).findViewById<View>(R.id.bottom_connecting_link).visibility)

        (second.getChildAt(2) as ZButton).performClick()
        // assertSame requires the listener to receive the very ButtonData instance held in the
        // data.
        assertSame(button, clicked.last())

        // Collapsing leaves only the flagged step; the listener hears the new state.
        view.findViewById<ZIconFontTextView>(R.id.right_icon).performClick()
        assertEquals(false, clicked.last())
        // Only step index 1 has isCollapsedState = true, so it alone stays visible: GONE, VISIBLE,
        // GONE.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), (0..2).map { rows.getChildAt(it).visibility })
        view.findViewById<ZIconFontTextView>(R.id.right_icon).performClick()
        assertEquals(true, clicked.last())
        // Expanding again makes every row visible, whatever its collapsed flag.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), (0..2).map { rows.getChildAt(it).visibility })
    }
}
