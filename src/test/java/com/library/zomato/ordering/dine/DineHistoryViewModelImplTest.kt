/*
 * Runs the dine history view model against a backend serving a temporary dine.json that holds one
 * order with two sub-orders. startBackend writes the data, starts the server and stores its base
 * URL in the app_settings preferences before any view model is built; stopBackend shuts the server
 * down after each test. Tests call loadPage and then poll the page model's LiveData with awaitUi.
 */
package com.library.zomato.ordering.dine

import android.content.Context
import app.network.api.service.ServiceFactory
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.dine.history.orderDetails.domain.DineHistoryViewModelImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shared.ordering.core.library.dine.history.details.domain.DefaultPaymentHandler
import shared.ordering.core.library.dine.history.details.domain.DineHistoryError
import shared.ordering.core.library.dine.history.details.domain.DineHistoryRepository
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DineHistoryViewModelImplTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        val data = Files.createTempDirectory("dine").toFile()
        // The sub-order amounts 320 and 180 add up to the 500 that the total assertion expects,
        // shown with the rupee sign.
        File(data, "dine.json").writeText("""{"carts": [], "orders": [{"id": "o1", "title": "Biryani House",
            "sub_orders": [{"id": 1, "name": "Asha", "amount": 320}, {"id": 2, "name": "Ravi", "amount": 180}]}]}""")
        // The server is started with port 0 and this data directory, and the base URL it reports
        // is what the client is pointed at.
        backend = BackendStandIn.start(0, data)
        // commit() writes synchronously, so the URL is stored before the first request reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", backend.baseUrl).commit()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * The query string chooses the order. observeForever keeps the LiveData active without a
     * lifecycle owner, so its value keeps updating.
     */
    private fun history(query: String) = DineHistoryViewModelImpl(
        ServiceFactory.create(DefaultPaymentHandler::class.java), DineHistoryRepository(query)
    ).apply { getPageModel().observeForever {} }

    @Test
    fun loadsTheOrderAndOpensASubOrder() {
        val vm = history("order_id=o1")
        vm.loadPage()
        awaitUi { vm.getPageModel().value?.pageData != null }
        val order = vm.getPageModel().value!!.pageData!!
        assertEquals(listOf("Asha", "Ravi"), order.subOrders!!.map { it.title })
        assertEquals("\u20b9500", order.total)

        // true with sub-order id 2 adds that id to expandedIds; the false call with the same id
        // then removes it, leaving the set empty.
        vm.onSubOrderHeaderAction(order.subOrders!![1], 2, true)
        awaitUi { vm.getPageModel().value!!.expandedIds == setOf(2) }
        vm.onSubOrderHeaderAction(order.subOrders!![1], 2, false)
        awaitUi { vm.getPageModel().value!!.expandedIds.isEmpty() }
    }

    @Test
    fun anUnknownOrderFailsWithARetry() {
        // No order has the id "none", so loading ends with a retry error instead of page data.
        val vm = history("order_id=none")
        vm.loadPage()
        awaitUi { vm.getPageModel().value?.error != null }
        assert(vm.getPageModel().value!!.error is DineHistoryError.DineHistoryRetryAction)
    }
}
