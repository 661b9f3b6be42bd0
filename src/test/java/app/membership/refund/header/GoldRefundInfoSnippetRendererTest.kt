/*
 * Checks that the refund info renderer fills a card's head and body views and passes the button's
 * action to the listener. A view holder is created inside a themed FrameLayout and then bound with
 * GoldRefundInfoSnippetData. A card with a body shows five texts, the separator and a button whose
 * click hands over the exact ActionItemData. A head-only card bound to a second holder hides the
 * separator and the button.
 */
package app.membership.refund.header

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.application.zomato.R
import com.application.zomato.red.screens.cancelmembership.snippets.GoldRefundInfoSnippetData
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GoldRefundInfoSnippetRendererTest {

    /**
     * This helper wraps a plain string in ZTextData. Every call in this file passes 0 as the first
     * argument.
     */
    private fun text(text: String) = ZTextData.create(0, TextData(text))

    @Test
    fun refundCardShowsItsHeadAndBodyAndItsButtonHandsOnTheAction() {
        val clicked = mutableListOf<ActionItemData>()
        // The listener records every action it receives, so the test can check that exactly one
        // arrives.
        val renderer = GoldRefundInfoSnippetRenderer(object : GoldRefundInfoSnippetView.SnippetInteraction {
            override fun onActionClicked(actionItemData: ActionItemData) { clicked.add(actionItemData) }
        })
        // The theme wrapper lets the renderer inflate views that resolve attributes from the app
        // theme.
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val holder = renderer.createViewHolder(parent)
        // assertSame checks this instance later, so the renderer must pass on this object rather
        // than a copy.
        val action = ActionItemData("cancel_membership")
        renderer.bindView(GoldRefundInfoSnippetData(
            GoldRefundInfoSnippetHead(text("Refund of ₹200"), text("to your original payment method")),
            GoldRefundInfoSnippetBody(text("Gold"), text("Cancel membership"), text("Benefits end today"),
                ButtonData(text = "Cancel", clickAction = action))), holder)

        val view = holder.itemView
        // Returns the text of a visible view and null otherwise, so a hidden view shows up as a
        // null in the list below.
        fun shown(id: Int) = view.findViewById<ZTextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }
        assertEquals(listOf("Refund of ₹200", "to your original payment method", "Gold", "Cancel membership", "Benefits end today"),
            listOf(R.id.head_title, R.id.head_subtitle, R.id.body_pretitle, R.id.body_title, R.id.body_subtitle).map(::shown))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.separator).visibility)
        // The click must reach onActionClicked exactly once, or single() throws.
        view.findViewById<ZButton>(R.id.button).performClick()
        assertSame(action, clicked.single())

        // A card without a body hides the body's views and the separator.
        val other = renderer.createViewHolder(parent)
        // A fresh holder is used, so nothing left over from the first binding affects what is
        // checked here.
        renderer.bindView(GoldRefundInfoSnippetData(GoldRefundInfoSnippetHead(text("Refund of ₹200"))), other)
        assertEquals(View.GONE, other.itemView.findViewById<View>(R.id.separator).visibility)
        assertEquals(View.GONE, other.itemView.findViewById<View>(R.id.button).visibility)
    }
}
