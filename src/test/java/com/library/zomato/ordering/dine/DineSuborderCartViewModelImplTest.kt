/*
 * Exercises the dine sub-order cart view model against a backend serving one cart, t1, with one
 * user and two items, the second marked unavailable. The UIHandler passed in appends each payment
 * callback to calls, so the test can check how many callbacks fired and in what order. Setup
 * writes dine.json, starts the server and stores its base URL before any view model exists; the
 * server is stopped after each test.
 */
package com.library.zomato.ordering.dine

import android.content.Context
import app.ordering.dine.base.actions.handler.DineActionHandler
import app.ordering.dine.base.actions.handler.models.ActionError
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.dine.suborderCart.domain.DineSuborderCartViewModelImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DineSuborderCartViewModelImplTest {

    private lateinit var backend: BackendStandIn
    /**
     * JUnit builds a new test object for each test, so this list starts empty in each one.
     */
    private val calls = mutableListOf<String>()

    @Before
    fun startBackend() {
        val data = Files.createTempDirectory("dine").toFile()
        // "available": false is what moves Coffee out of the items list and into unavailableItems.
        File(data, "dine.json").writeText("""{"carts": [{"id": "t1", "processing_payment_text": "Paying",
            "users": [{"user_id": "u1", "name": "Asha"}],
            "items": [{"id": "i1", "name": "Dosa", "quantity": 2}, {"id": "i2", "name": "Coffee", "quantity": 1, "available": false}]}],
            "orders": []}""")
        backend = BackendStandIn.start(0, data)
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", backend.baseUrl).commit()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * observeForever keeps pageModel active without a lifecycle owner, so the values it receives
     * are kept.
     */
    private fun cart(query: String) = DineSuborderCartViewModelImpl(DineActionHandler(query),
        object : DineSuborderCartViewModelImpl.UIHandler {
            override fun promptPayment() { calls += "prompt" }
            override fun processPayment() { calls += "process" }
        }).apply { pageModel.observeForever {} }

    @Test
    fun loadsTheCartDropsUnavailableItemsAndPaysOnce() {
        val vm = cart("cart_id=t1")
        vm.reload()
        // The test waits on unavailableItems rather than pageData so that the split into available
        // and unavailable items has already been made.
        awaitUi { vm.pageModel.value?.unavailableItems?.isNotEmpty() == true }
        assertEquals(listOf("Dosa"), vm.pageModel.value!!.pageData!!.items!!.map { it.name })
        assertEquals(listOf("Coffee"), vm.pageModel.value!!.unavailableItems.map { it.name })
        assertEquals(listOf("Asha"), vm.itemsToTrack.value!!.map { it.name })

        // Answering with drop = true clears the unavailable list, and the second value of
        // itemPairLiveData is then true.
        vm.onUnavailableItemsAnswered(drop = true)
        awaitUi { vm.pageModel.value!!.unavailableItems.isEmpty() }
        assertEquals(true, vm.itemPairLiveData.value!!.second)

        // The first pay click adds "prompt" to calls, and the confirmation adds "process".
        vm.onPayClicked()
        vm.onPaymentConfirmed()
        // Because calls ends with exactly two entries, this second click after confirming starts
        // neither callback.
        vm.onPayClicked()
        awaitUi { vm.processingTextLiveData.value != null }
        // The processing text is the cart's processing_payment_text from dine.json.
        assertEquals("Paying", vm.processingTextLiveData.value)
        assertEquals(listOf("prompt", "process"), calls)
    }

    @Test
    fun anUnknownCartFailsWithARetry() {
        val vm = cart("cart_id=none")
        vm.reload()
        awaitUi { vm.pageModel.value?.error != null }
        // An unknown cart id gives PageLoadFailed and leaves pageData null.
        assertTrue(vm.pageModel.value!!.error is ActionError.PageLoadFailed)
        assertEquals(null, vm.pageModel.value!!.pageData)
    }
}
