package com.library.zomato.ordering.order.history

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystalrevolutionNew.view.CrystalActivityV2
import com.library.zomato.ordering.order.history.recyclerview.data.OrderItemCardData
import com.library.zomato.ordering.order.ordersummary.OrderSummaryActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OrderHistoryFragmentTest {

    @get:Rule
    val backendRule = BackendRule()

    private fun open(link: String): OrderHistoryActivity =
        Robolectric.buildActivity(OrderHistoryActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    /**
     * single() throws unless the activity holds exactly one fragment, which must be the history
     * fragment.
     */
    private val OrderHistoryActivity.fragment get() = supportFragmentManager.fragments.single() as OrderHistoryFragment
    private val OrderHistoryActivity.list get() = findViewById<RecyclerView>(R.id.order_history_recycler_view)

    /** The rows shown: an order's tab id and status, "header" and "loader". */
    private fun OrderHistoryActivity.rows(): List<String> = fragment.adapter?.userTriggeredItemPositions.orEmpty().map {
        when (it) {
            is OrderItemCardData -> it.tabId + " " + it.orderStatusText
            else -> if (it.type == 0) "header" else "loader"
        }
    }

    private fun OrderHistoryActivity.scrollDown() {
        // A 1080×1920 layout gives the list real children and positions, which the scroll listener
        // needs to see that the end is near.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The listener is called directly with a downward dy of 50 instead of a real fling. This
        // triggers the next page's load.
        fragment.scrollListener!!.onScrolled(list, 0, 50)
    }

    private fun OrderHistoryActivity.card(index: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Adapter position 0 is the header, so index 1 is the first order. The !! fails when the
        // row has not been laid out.
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    @Test
    fun theProfilesOrdersLinkOpensTheHistoryWhosePagesLoadAsYouScroll() {
        // The profile's orders card fires ordering://order_history: this page takes it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ordering://order_history?order_id=5188")).setPackage(RuntimeEnvironment.getApplication().packageName)
        // Resolving the intent checks the manifest's intent filter. The link must land on
        // OrderHistoryActivity.
        assertEquals(OrderHistoryActivity::class.java.name,
            RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val page = open("ordering://order_history?order_id=5188")
        // Four rows are the header, one page of two orders, and the loader, which shows while more
        // pages remain.
        awaitUi { page.rows().size == 4 }
        // Newest first, two a page; the cancelled order is left out.
        assertEquals(listOf("header", "5001 Order placed", "5002 Delivered", "loader"), page.rows())

        page.scrollDown()
        awaitUi { page.rows().size == 5 }
        // Once the second page loads, the loader is gone and the presenter reports no more pages.
        assertEquals(listOf("header", "5001 Order placed", "5002 Delivered", "5003 Delivered", "5201 Awaiting payment"), page.rows())
        assertEquals(false, page.fragment.presenter!!.hasMore)
    }

    @Test
    fun aFilterChoosesTheOrdersAndARowOpensTrackingOrTheSummary() {
        val page = open("ordering://order_history?include_cancelled=true&include_refunds=true")
        awaitUi { page.rows().size == 4 }
        // card(2) is the second order, 5002, whose refund line shows only under the
        // include_refunds filter.
        val refund = page.card(2).findViewById<TextView>(R.id.order_history_refund)
        assertEquals(View.VISIBLE, refund.visibility)
        assertEquals("₹60 refunded", refund.text.toString())
        page.scrollDown()
        awaitUi { page.rows().size == 6 }
        // With include_cancelled, the cancelled 5004 appears. The loader stays, so more pages
        // remain.
        assertEquals(listOf("header", "5001 Order placed", "5002 Delivered", "5003 Delivered", "5004 Cancelled", "loader"), page.rows())

        // The card opens the order's summary, its "track order" line the live tracking.
        page.card(2).performClick()
        val summary = shadowOf(page).nextStartedActivity
        assertEquals(OrderSummaryActivity::class.java.name, summary.component!!.className)
        // The summary takes the tab id as "tabId", while tracking below takes it as "tab_id".
        assertEquals("5002", summary.getStringExtra("tabId"))
        page.card(1).findViewById<View>(R.id.order_history_track).performClick()
        val tracking = shadowOf(page).nextStartedActivity
        assertEquals(CrystalActivityV2::class.java.name, tracking.component!!.className)
        assertEquals("5001", tracking.getStringExtra("tab_id"))

        val pickup = open("ordering://order_history?type=pickup")
        // The stub data has no pickup orders, so only the header shows.
        awaitUi { pickup.rows() == listOf("header") }
    }

    @Test
    fun aFailedLoadShowsTheErrorWhoseTapLoadsAgain() {
        // The port is kept so the restarted backend listens where the app's base URL already
        // points.
        val port = Uri.parse(backendRule.server.baseUrl).port
        backendRule.server.stop()
        val page = open("ordering://order_history")
        val error = page.findViewById<View>(R.id.order_history_error)
        awaitUi { error.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.order_history_loader).visibility)

        // The restarted server uses the stub data directly, which this test only reads.
        backendRule.server = BackendStandIn.start(port, File("stubs/backend/data"))
        // Tapping the error view retries the load. The result is the usual first page of four
        // rows, and the state overlay hides.
        error.performClick()
        awaitUi { page.rows().size == 4 }
        assertEquals(View.GONE, page.findViewById<View>(R.id.order_history_state).visibility)
    }
}
