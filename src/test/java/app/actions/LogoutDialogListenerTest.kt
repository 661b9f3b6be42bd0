/*
 * Checks the logout confirmation against a backend rule. A signed-in session is set up and the
 * dialog's positive click is sent straight to the listener. The test then checks the local
 * sign-out, the login screen being started with fromSplash set, and the host finishing. Ending the
 * session on the server and clearing the remaining user data happen later. So the test waits for
 * the stored refresh token and user name to empty, then asks the backend whether the old refresh
 * token still works.
 */
package app.actions

import androidx.appcompat.app.AppCompatActivity
import app.ui.dialog.ZCustomDialog
import backend.BackendRule
import com.application.zomato.login.LoginActivityTest
import com.application.zomato.login.ZomatoActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.common.OrderSDK
import lib.common.utils.helpers.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LogoutDialogListenerTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun confirmingTheLogoutEndsTheSessionClearsTheUsersDataAndOpensTheLoginScreen() {
        LoginActivityTest.signIn(backend, "9876543210")
        // The token is read before logout so it can be replayed against the server afterwards.
        val refresh = Prefs.getString("refresh_token", "")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ZCustomDialog.Builder(activity).build()

        // A dialog from a bare builder is enough here, because the listener only receives it.
        LogoutDialogListener(activity).onPositiveClick(dialog)

        assertFalse(OrderSDK.getInstance().isLoggedIn())
        assertEquals("", Prefs.getString("access_token", ""))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ZomatoActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("fromSplash", false))
        assertTrue(activity.isFinishing)

        // The server ends the session, then the rest of the user's data goes.
        awaitUi { Prefs.getString("refresh_token", "") == "" && Prefs.getString("user_name", "") == "" }
        // A plain connection goes around the app's own clients, so a 401 shows that the server has
        // ended the session, not just that the app dropped the token.
        val renew = URL(backend.server.baseUrl + "token/refresh").openConnection() as HttpURLConnection
        renew.requestMethod = "POST"
        renew.setRequestProperty("Authorization", "Bearer $refresh")
        assertEquals(401, renew.responseCode)
    }
}
