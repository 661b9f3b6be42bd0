/*
 * Checks the nutrition store tab's cart button against NutritionCartManager. Plus and minus on
 * product steppers add items to the device's cart and take them out again. The button over the
 * page shows the item count and hides once the cart is empty. Setup starts a backend, points the
 * app at it, selects Connaught Place and waits for the cart manager's first database read before
 * any test step runs. The product and stepper lookups search the home list's attached rows again
 * on each call.
 */
package com.library.zomato.ordering.nutrition.helpers

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.page
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.home.HomeListFragment
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.zomato.library.nutrition.commons.cartManager.NutritionCartManager
import com.zomato.ui.lib.molecules.ZStepper
import com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22.ZV2ImageTextSnippetType22
import kotlinx.coroutines.runBlocking
import lib.order.core.ordering.location.LocationStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NutritionStoreCartButtonTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = BackendStandIn.start(0, File("stubs/backend/data"))
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .edit().putString("api_base_url", backend.baseUrl).commit()
        // New Delhi, where the nutrition tab is offered.
        LocationStore.store.setLocation(ZomatoLocation(11, "subzone", "Connaught Place", 0.0, 0.0))
        // runBlocking holds the test thread until the first read, if one is running, has finished.
        // Only then can the cart be read or changed.
        runBlocking { NutritionCartManager.waitForFirstTimeDbReadJobIfRunning() }
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun productStepperFillsTheCartAndTheCartButtonShowsItsCount() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(com.application.zomato.R.id.home_tabs)!!
        // Four tabs appear once the location's tabs have loaded. The third tab is selected, and
        // its page is expected to be a HomeListFragment.
        awaitUi { tabs.tabCount == 4 }
        tabs.getTabAt(2)!!.select()
        fun store() = page(activity) as? HomeListFragment
        // Only attached rows of homeRecyclerView are searched. A product scrolled out of view
        // gives null, just as one not yet loaded does.
        fun product(title: String): ZV2ImageTextSnippetType22? = store()?.view?.findViewById<RecyclerView>(R.id.homeRecyclerView)?.let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it) }.filterIsInstance<ZV2ImageTextSnippetType22>()
                .firstOrNull { texts(it).contains(title) }
        }
        fun stepper(title: String) = product(title)?.findViewById<ZStepper>(com.zomato.ui.lib.R.id.stepper)
        awaitUi { stepper("Whey Protein") != null && stepper("Multivitamin") != null }
        // The button view is taken once; later checks watch the same view change.
        val button = store()!!.nutritionCartButton
        assertEquals(View.GONE, button.visibility)

        // + on a product: it is in the device's cart; the button over the page shows the count.
        stepper("Whey Protein")!!.countView.performClick()
        awaitUi { button.visibility == View.VISIBLE && stepper("Whey Protein")?.count == 1 }
        assertEquals(listOf("View cart (1)"), texts(button))
        stepper("Multivitamin")!!.countView.performClick()
        awaitUi { texts(button) == listOf("View cart (2)") }
        // The cart is keyed by SKU. "whey" holds one item while the Multivitamin is counted under
        // its own SKU.
        assertEquals(1, NutritionCartManager.cartModel.getSkuData("whey")!!.getTotalItemsInSkuData())

        // -: out of the cart again; the button goes once the cart is empty.
        stepper("Whey Protein")!!.minusView.performClick()
        // The count falls back to 1 because one Multivitamin is left, and the Whey Protein stepper
        // returns to 0.
        awaitUi { texts(button) == listOf("View cart (1)") && stepper("Whey Protein")?.count == 0 }
        stepper("Multivitamin")!!.minusView.performClick()
        awaitUi { button.visibility == View.GONE }
        // The manager's total agrees with the hidden button: nothing is left in the cart.
        assertEquals(0, NutritionCartManager.cartModel.getTotalItemsInCart())
    }
}
