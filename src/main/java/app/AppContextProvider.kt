package app

import android.content.Context
import com.application.zomato.app.ZomatoApp

/** The application's context, for code that has no screen at hand. */
object AppContextProvider {
    val context: Context
        get() = ZomatoApp.getInstance()
}
