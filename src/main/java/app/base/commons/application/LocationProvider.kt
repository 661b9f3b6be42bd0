package app.base.commons.application

import android.content.Context
import android.os.Bundle

/** The application's part that opens sign-in for an action (the app's start holds the sign-in pages). */
interface LocationProvider {
    fun openLoginForAction(context: Context, data: Bundle, action: String)
}
