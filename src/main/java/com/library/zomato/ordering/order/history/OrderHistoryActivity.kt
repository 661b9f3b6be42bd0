package com.library.zomato.ordering.order.history

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.orderhistory.scroll.OrderHistoryFilter
import com.library.zomato.ordering.R

/**
 * The host of the order history (ordering://order_history, the profile's orders card): the link's
 * "type" (all, delivery, pickup), "include_cancelled" and "include_refunds" choose the orders.
 */
class OrderHistoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.order_history_container }
        setContentView(container)
        if (savedInstanceState != null) return
        val link = intent.data
        val type = OrderHistoryType.values().firstOrNull { it.value == link?.getQueryParameter("type") } ?: OrderHistoryType.ALL
        val filter = OrderHistoryFilter(type, link?.getQueryParameter("include_cancelled") == "true",
            link?.getQueryParameter("include_refunds") == "true")
        supportFragmentManager.beginTransaction().add(container.id, OrderHistoryFragment.newInstance(filter)).commitNow()
    }
}
