// Stand-in for Google sign-in's account picker (Play services' sign-in screen, which can't run
// here): it answers cancelled unless a test's own call sets the account it returns.
package app.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

object GoogleSignInService {
    /** The account the picker returns; null (cancelled) unless a test sets it. */
    var account: GoogleSignInAccount? = null

    fun signInIntent(context: Context): Intent = Intent(context, GoogleSignInActivity::class.java)
}

/** The picker: finishes at once with the account (as Play services hands it back), else cancelled. */
class GoogleSignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val account = GoogleSignInService.account
        if (account == null) setResult(RESULT_CANCELED) else setResult(RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        finish()
    }
}
