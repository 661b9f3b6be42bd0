// Stand-in for the sign-in service's login screen, which this build can't reach: asked to sign a
// user in, it tells the user that signing in is needed, and nobody gets signed in.
package app.signin

import android.app.Activity
import android.widget.Toast
import com.application.zomato.R
import com.library.zomato.ordering.common.OrderSDK

class SignInPrompt : OrderSDK.LoginHandler {
    override fun login(activity: Activity, isForced: Boolean, source: String) {
        Toast.makeText(activity, R.string.sign_in_prompt, Toast.LENGTH_SHORT).show()
    }
}
