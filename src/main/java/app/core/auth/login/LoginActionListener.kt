package app.core.auth.login

import android.content.Context

/** A screen that signs the user in, then runs the action. */
interface LoginActionListener {
    fun loginAndRun(onPostLogin: (Context) -> Unit, loginFlag: Boolean?)
}
