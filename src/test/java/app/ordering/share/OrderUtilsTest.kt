/*
 * Covers four OrderUtils helpers under Robolectric. createOrderItem turns a menu dish with option
 * groups into an order line, and buildChoiceText renders that line's chosen options.
 * parseOrderType maps a server string to an OrderType, and shareTextOrImage starts a system
 * chooser. The first test builds the ZMenuGroup and ZMenuItem tree by hand with choice and checks
 * both the returned line and how the source menu item is changed.
 */
package app.ordering.share

import android.app.Activity
import android.content.Intent
import com.library.zomato.ordering.data.ZMenuGroup
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.models.OrderType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The order helpers: a customised dish made an order line, its choice text, order types, sharing. */
@RunWith(RobolectricTestRunner::class)
class OrderUtilsTest {

    /**
     * Every choice has quantity 1; only the selected flag decides whether it should reach the
     * order line.
     */
    private fun choice(id: String, name: String, selected: Boolean) = ZMenuItem().apply {
        this.id = id; this.name = name; quantity = 1; isSelected = selected
    }

    @Test
    fun aCustomisedDishBecomesItsOrderLineWithTheChosenItemsOnly() {
        val size = ZMenuGroup().apply { id = "g1"; name = "Size"; label = "Size"; items.addAll(listOf(choice("c1", "Half", false), choice("c2", "Full", true))) }
        val extras = ZMenuGroup().apply { id = "g2"; name = "Extras"; label = "Extras"; items.add(choice("c3", "Raita", false)) }
        // The dish is built with quantity 3 and totalPrice 300.0, so the asserts below show what
        // the order line keeps from each.
        val dish = ZMenuItem().apply { id = "d1"; name = "Chicken Biryani"; quantity = 3; totalPrice = 300.0; groups.addAll(listOf(size, extras)) }

        val line = OrderUtils.createOrderItem(dish, true, null)

        assertEquals("d1", line.item_id)
        // Quantity 3 on the dish becomes 1 on the line, while total_cost stays 300.0: the price is
        // neither split nor multiplied.
        assertEquals(1, line.quantity)
        assertEquals(300.0, line.total_cost, 0.0)
        // Only the group with a chosen item stays, with that item; the menu's choice is cleared.
        assertEquals(listOf("Size"), line.groups.map { it.name })
        assertEquals(listOf("Full"), line.groups[0].items.map { it.item_name })
        assertFalse(size.items[1].isSelected)
        // The result is the group name, " : ", then the chosen item's name; Extras is absent
        // because it was dropped from the line.
        assertEquals("Size : Full", OrderUtils.buildChoiceText(line))
    }

    @Test
    fun orderTypesAreReadIgnoringCaseAndTextIsSharedThroughTheChooser() {
        // "Takeaway" maps to PICKUP even though the text differs from the enum's name.
        assertEquals(OrderType.PICKUP, OrderUtils.parseOrderType("Takeaway"))
        assertEquals(OrderType.DELIVERY, OrderUtils.parseOrderType("DELIVERY"))
        // An unknown type gives null rather than throwing.
        assertNull(OrderUtils.parseOrderType("drone"))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both trailing arguments are null, so only text is shared.
        OrderUtils.shareTextOrImage(activity, "Try Biryani House", null, null)
        // nextStartedActivity removes and returns the oldest intent this activity started.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Try Biryani House", shared.getStringExtra(Intent.EXTRA_TEXT))
    }
}
