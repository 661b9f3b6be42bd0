/*
 * Tests the row that PlanViewHolderFactory creates for view type 154, a timer row, and how it
 * binds, rebinds with payloads and reports taps. The listener passed to the factory becomes the
 * row's click listener only when it also implements PlanItemViewHolder.ActionListener. Taps are
 * collected in clicks, so the tests can see which action was reported and whether any tap was
 * reported at all.
 */
package app.gold.plan.items

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import app.gold.plan.viewholders.PlanItemViewHolder
import com.application.zomato.R
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.base.adapter.PromoState

@RunWith(RobolectricTestRunner::class)
class PlanViewHolderFactoryTest {

    private val clicks = ArrayList<ActionItemData?>()
    /**
     * Implements both interfaces, so the factory hands it to the row as the row's action listener.
     */
    private val listener = object : PromoState, PlanItemViewHolder.ActionListener {
        override fun onActionClick(clickAction: ActionItemData?) {
            clicks.add(clickAction)
        }
    }
    /**
     * Wraps the application in a Material Components theme so that the inflated row's styled views
     * can be created.
     */
    private val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light))

    /**
     * Offers differ only in their timer text and action type; the title and the other fields stay
     * fixed.
     */
    private fun offer(timer: String, action: String) =
        PlanTimerItem(ZTextData.create(24, TextData("Deal")), null, null, null, 0, 0, ActionItemData(action), timer)

    @Test
    fun theTimerRowTakesATextPayloadForItsTimerAndReportsTheActionOfWhatItShowsNow() {
        // The cast holds for type 154; a different holder type would fail here.
        val holder = PlanViewHolderFactory(listener).createViewHolder(parent, 154) as PlanItemViewHolder
        val timer = holder.itemView.findViewById<TextView>(R.id.tv_lightning_timer)
        holder.bind(offer("Ends in 02:00:00", "first"))
        // A String payload replaces the timer text that the item itself carries.
        holder.bindWithPayloads(offer("Ends in 01:00:00", "second"), listOf("Ends in 00:59:59"))
        assertEquals("Ends in 00:59:59", timer.text.toString())
        // A payload that is no text leaves the item's own timer.
        holder.bindWithPayloads(offer("Ends in 00:30:00", "third"), listOf(42))
        assertEquals("Ends in 00:30:00", timer.text.toString())

        holder.itemView.findViewById<android.view.View>(R.id.gold_lightning_container).performClick()
        // A single click reports the action of the item bound last, "third", not of the earlier
        // ones.
        assertEquals(listOf("third"), clicks.map { it?.actionType })
        // A row bound to no item still reports the tap, with no action.
        holder.bind(null)
        holder.itemView.findViewById<android.view.View>(R.id.gold_lightning_container).performClick()
        // The tap is still recorded, and its action is null.
        assertNull(clicks.last())
    }

    @Test
    fun aListenerWithoutTheRowsInterfaceLeavesTheRowWithoutOneAndAnUnknownTypeHasNoRow() {
        // A plain PromoState is not an ActionListener, so the row gets no click listener and its
        // taps record nothing.
        val holder = PlanViewHolderFactory(object : PromoState {}).createViewHolder(parent, 154) as PlanItemViewHolder
        assertNull(holder.clickListener)
        holder.bind(offer("Ends soon", "buy"))
        holder.itemView.findViewById<android.view.View>(R.id.gold_lightning_container).performClick()
        assertTrue(clicks.isEmpty())
        // A view type the factory does not know gives null rather than throwing.
        assertNull(PlanViewHolderFactory(listener).createViewHolder(parent, 999))
    }
}
