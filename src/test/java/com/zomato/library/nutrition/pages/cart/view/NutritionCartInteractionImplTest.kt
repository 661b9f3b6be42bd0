/*
 * Checks that the cart interaction's stepper handlers run the row's stepper click action, here a
 * deeplink, only when the weak reference they get holds a live Activity. A real view model is
 * built from a fetcher, a CartCurator and a payment helper that shares the same fetcher and page
 * reference. Robolectric's shadow of each context records which intents were started, and the test
 * reads them back after each handler call.
 */
package com.zomato.library.nutrition.pages.cart.view

import android.app.Activity
import app.network.api.service.ServiceFactory
import app.nutrition.api.CartApi
import app.nutrition.cart.domain.CartCurator
import backend.BackendRule
import com.zomato.library.nutrition.pages.cart.data.NutritionCartFetcherImpl
import com.zomato.library.nutrition.pages.cart.domain.NutritionCartPaymentHelperImpl
import com.zomato.library.nutrition.pages.cart.domain.NutritionCartViewModelImpl
import com.zomato.library.nutrition.views.cartItem.NutritionCartItemData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.button.ButtonData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class NutritionCartInteractionImplTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aStepperRunsItsOwnActionOnlyWhileItsPageIsAlive() {
        // setup() drives the activity through create, start and resume, so it counts as a live
        // page until finish() is called further down.
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fetcher = NutritionCartFetcherImpl(ServiceFactory.create(CartApi::class.java))
        val model = NutritionCartViewModelImpl(fetcher, CartCurator(), NutritionCartPaymentHelperImpl(WeakReference(page), fetcher))
        val row = NutritionCartItemData("1", "Multivitamin", null, 1, null,
            ButtonData().apply { clickAction = ActionItemData("deeplink", DeeplinkActionData("ordering://order_history")) })

        NutritionCartInteractionImpl(WeakReference(page), model).handleStepperIncrease(row)
        // Reading nextStartedActivity also removes that intent from the shadow's queue, so the
        // null checks below see only what the later handler calls start.
        assertEquals("ordering://order_history", shadowOf(page).nextStartedActivity.data.toString())

        // No action on the stepper, or a context that is no page: nothing runs.
        NutritionCartInteractionImpl(WeakReference(page), model).handleStepperIncrease(row.copy(stepperData = null))
        NutritionCartInteractionImpl(WeakReference(RuntimeEnvironment.getApplication()), model).handleStepperIncrease(row)
        assertNull(shadowOf(page).nextStartedActivity)
        // Both shadows are checked because either context could have been the one used to launch.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        // The page gone: nothing runs either.
        page.finish()
        // Decrease is used here, so the liveness check is shown for both stepper directions.
        NutritionCartInteractionImpl(WeakReference(page), model).handleStepperDecrease(row)
        assertNull(shadowOf(page).nextStartedActivity)
    }
}
