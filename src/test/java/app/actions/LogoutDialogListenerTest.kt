package app.actions

import androidx.appcompat.app.AppCompatActivity
import app.ui.dialog.ZCustomDialog
import com.application.zomato.login.ZomatoActivity
import lib.common.utils.helpers.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogoutDialogListenerTest {

    @Test
    fun confirmingTheLogoutSignsTheUserOutAndOpensTheLoginScreen() {
        Prefs.putInt("uid", 42)
        Prefs.putString("access_token", "t")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ZCustomDialog.Builder(activity).build()

        LogoutDialogListener(activity).onPositiveClick(dialog)

        assertEquals(0, Prefs.getInt("uid", 0))
        assertEquals("", Prefs.getString("access_token", ""))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ZomatoActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("fromSplash", false))
        assertTrue(activity.isFinishing)
    }
}
