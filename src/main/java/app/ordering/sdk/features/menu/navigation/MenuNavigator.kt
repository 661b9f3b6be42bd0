package app.ordering.sdk.features.menu.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.library.zomato.ordering.menucart.views.MenuCartActivity

/** Opens a restaurant's menu page (the bundle's MenuCartActivity.RES_ID). */
object MenuNavigator {
    @JvmStatic
    fun openMenu(activity: Activity, bundle: Bundle) {
        activity.startActivity(MenuCartActivity.createIntent(activity, bundle, 0, bundle.getString("MenuPageSource")))
    }

    /** The menu page's intent, with the given flags (its extras come later). */
    @JvmStatic
    fun getMenuIntent(activity: Activity, flags: Int): Intent = Intent(activity, MenuCartActivity::class.java).addFlags(flags)
}
