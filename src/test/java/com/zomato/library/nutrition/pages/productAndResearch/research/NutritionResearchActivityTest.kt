/*
 * Opens the research screen from a plain caller activity and waits for the loaded content. It then
 * checks the ingredient name, the studies header, the participant figure and the study rows, that
 * the loading overlay is gone, and that the back arrow finishes the screen.
 */
package com.zomato.library.nutrition.pages.productAndResearch.research

import android.app.Activity
import android.view.View
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.zomato.library.nutrition.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NutritionResearchActivityTest {

    @get:Rule
    val backendRule = BackendRule()
    private val backend get() = backendRule.server

    @Test
    fun researchScreenShowsTheIngredientsHeaderAndStudies() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = NutritionResearchActivity.createIntent(caller, 7, mapOf("source" to "menu"))
        val activity = Robolectric.buildActivity(NutritionResearchActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // The last study row is awaited first because the content arrives after setup returns.
        // Each row reads as its name and its trial count joined by a newline.
        awaitUi { texts(root).contains("Stress and sleep\n8 trials") }

        assertTrue(texts(root).containsAll(listOf("Ashwagandha", "What the studies say", "Participants", "840", "Strength\n4 trials")))
        // Once data is bound, the overlay is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.overlay).visibility)
        // The back button leaves the screen.
        activity.findViewById<View>(R.id.toolbar_arrow_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
