/*
 * Robolectric tests of the pro home page opened in its old-plan-page mode, which hosts
 * GoldPlanPageFragment. The tests talk to the page through the services the activity hands out via
 * ServiceProvider. A picked plan becomes the activity's result. A sign-in reloads the page only if
 * onUserLogin came before postLoginHandlingFinished. Calls that arrive after finish() leave the
 * result unset. openOldPlanPage sets a calling activity before setup and waits for the "Lightning
 * deal" row.
 */
package com.application.zomato.pro.homepage.view

import android.app.Activity
import android.content.ComponentName
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.library.ordering.feature.callbacks.PlanSelectionListener
import backend.BackendRule
import base.ui.commons.communicators.LoginCommunicator
import com.application.zomato.R
import com.application.zomato.red.planpage.view.GoldPlanPageFragment
import com.application.zomato.tabbed.home.HomeActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import lib.commons.ui.widgets.services.ServiceProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class OldPlanPageFragmentCommunicatorImplTest {

    @get:Rule
    val backendRule = BackendRule()

    private fun openOldPlanPage(): ProHomePageActivity {
        val intent = ProHomePageActivity.newIntent(RuntimeEnvironment.getApplication(), ProHomePageInitModel(startedForResult = true, oldPlanPage = true))
        val controller = Robolectric.buildActivity(ProHomePageActivity::class.java, intent)
        // The calling activity is set before setup, so the activity sees a caller from its first
        // lifecycle step.
        shadowOf(controller.get()).setCallingActivity(ComponentName(RuntimeEnvironment.getApplication(), HomeActivity::class.java))
        val activity = controller.setup().get()
        awaitUi { activity.findViewById<RecyclerView>(R.id.gold_plan_rows)?.let { texts(it).contains("Lightning deal") } == true }
        return activity
    }

    private fun page(activity: ProHomePageActivity) =
        activity.supportFragmentManager.findFragmentByTag(GoldPlanPageFragment.FRAGMENT_TAG) as GoldPlanPageFragment

    @Test
    fun theOldPlanPagesPickedPlanIsTheProHomePagesResult() {
        val activity = openOldPlanPage()
        activity.findViewById<View>(R.id.gold_lightning_container).performClick()
        awaitUi { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The lightning deal row returns plan 3 under "plan_selected".
        assertEquals(3, shadowOf(activity).resultIntent.getIntExtra("plan_selected", 0))
    }

    @Test
    fun aSignInReachesThePageWhichReloadsOnlyOnceTheUserSignedIn() {
        val activity = openOldPlanPage()
        val login = (activity as ServiceProvider).get(LoginCommunicator::class.java)!!
        val rows = activity.findViewById<RecyclerView>(R.id.gold_plan_rows)
        // With the server stopped, any reload fails and shows "Could not load the plans.", which
        // is how a reload is detected.
        backendRule.server.stop()

        // Handling finished without a sign-in: the page stays as it is.
        login.postLoginHandlingFinished()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(texts(activity.window.decorView).contains("Could not load the plans."))

        // onUserLogin marks the fragment as signed in, and the next postLoginHandlingFinished
        // reloads it.
        login.onUserLogin()
        assertTrue(page(activity).hasUserLoggedIn)
        login.postLoginHandlingFinished()
        awaitUi { texts(activity.window.decorView).contains("Could not load the plans.") }
        // The failed reload shows the error but keeps the rows that were already loaded.
        assertTrue(texts(rows).contains("Lightning deal"))
    }

    @Test
    fun callsOnAClosingScreenAreDropped() {
        val activity = openOldPlanPage()
        // After finish(), a plan selection must not set a result, so the code stays
        // RESULT_CANCELED.
        activity.finish()
        (activity as ServiceProvider).get(PlanSelectionListener::class.java)!!.onPlanSelected(0, GoldPlanResult(2, 499.0))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
