package com.application.zomato.tabbed.home

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.application.zomato.R
import lib.common.utils.helpers.Prefs
import java.lang.ref.WeakReference

/** The one-time tour that points a new user at the grocery sub-tab. */
class HomeGroceryTabTour {
    /** Shows the tour once (per install), while the tab's view still stands. */
    fun showTour(activity: Activity, tabView: WeakReference<View>) {
        if (tabView.get() == null || activity.isFinishing || Prefs.getBoolean(SHOWN, false)) return
        Prefs.putBoolean(SHOWN, true)
        Toast.makeText(activity, R.string.home_grocery_tab_tour, Toast.LENGTH_LONG).show()
    }

    private companion object {
        const val SHOWN = "home_grocery_tab_tour_shown"
    }
}
