/*
 * Robolectric test of the notification settings fragment, hosted in a bare AppCompatActivity. Each
 * settings row pairs a label with a switch, and the test finds a switch by walking the view tree
 * to the label text. It checks that the save button shows only while the switches differ from the
 * saved state, that saving reports the count of changed settings and hides the button, and that a
 * fresh fragment shows the saved value.
 */
package com.application.zomato.notification

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.zomato.ui.android.zSwitch.ZSwitch
import com.zomato.ui.lib.atom.ZTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class NotificationPrefsFragmentTest {

    @get:Rule
    val backend = BackendRule()

    private fun open(): NotificationPrefsFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = NotificationPrefsFragment.newInstance("settings")
        // commitNow attaches the fragment synchronously, so requireView() works straight after.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        // The Newsletter row appears only once the settings have loaded. It serves as the
        // readiness signal.
        awaitUi { switchOf(fragment, "Newsletter") != null }
        return fragment
    }

    /**
     * Flattens the tree depth-first, parent before children, so the label search below sees every
     * view.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The switch beside the setting's name. */
    private fun switchOf(fragment: NotificationPrefsFragment, name: String): ZSwitch? =
        views(fragment.requireView()).firstOrNull { it is ZTextView && it.text.toString() == name }
            ?.let { (it.parent as View).findViewById(R.id.enable_icon) }

    @Test
    fun aChangedSettingIsSavedAndShownOnTheNextVisit() {
        val page = open()
        assertEquals("Notification settings", page.requireView().findViewById<ZTextView>(R.id.toolbar_title).text.toString())
        assertTrue(switchOf(page, "Order status")!!.isChecked)
        assertFalse(switchOf(page, "Promotions")!!.isChecked)
        val save = page.requireView().findViewById<View>(R.id.save_button)
        assertEquals(View.GONE, save.visibility)

        switchOf(page, "Promotions")!!.performClick()
        assertEquals(View.VISIBLE, save.visibility)
        // A second click restores the saved value. The button hides again, so it tracks the
        // difference from the saved state, not whether a click happened.
        switchOf(page, "Promotions")!!.performClick()
        assertEquals("back to the saved state: nothing to save", View.GONE, save.visibility)

        switchOf(page, "Promotions")!!.performClick()
        save.performClick()
        // Only Promotions differs from the saved state, so the toast counts 1 setting.
        awaitUi { ShadowToast.getTextOfLatestToast() == "1 notification settings saved" }
        assertEquals(View.GONE, save.visibility)

        // A new fragment in a new activity, so its switch states come from a fresh load, not from
        // the first page's views.
        val again = open()
        assertTrue(switchOf(again, "Promotions")!!.isChecked)
        assertFalse(switchOf(again, "Newsletter")!!.isChecked)
    }
}
