package com.zomato.library.nutrition.pages.productAndResearch.research

import android.app.Activity
import android.content.Context
import android.view.View
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.zomato.library.nutrition.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NutritionResearchActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = BackendStandIn.start(0, File("stubs/backend/data"))
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", backend.baseUrl).commit()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun researchScreenShowsTheIngredientsHeaderAndStudies() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = NutritionResearchActivity.createIntent(caller, 7, mapOf("source" to "menu"))
        val activity = Robolectric.buildActivity(NutritionResearchActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        awaitUi { texts(root).contains("Stress and sleep\n8 trials") }

        assertTrue(texts(root).containsAll(listOf("Ashwagandha", "What the studies say", "Participants", "840", "Strength\n4 trials")))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.overlay).visibility)
        // The back button leaves the screen.
        activity.findViewById<View>(R.id.toolbar_arrow_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
