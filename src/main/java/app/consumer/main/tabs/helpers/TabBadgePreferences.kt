package app.consumer.main.tabs.helpers

import android.content.Context
import android.content.SharedPreferences
import com.application.zomato.app.ZomatoApp

/** The badge checksums that the user has seen, by tab track id. */
object TabBadgePreferences {
    @JvmStatic
    fun getPreferences(): SharedPreferences = ZomatoApp.getInstance().getSharedPreferences("tab_badges", Context.MODE_PRIVATE)
}
