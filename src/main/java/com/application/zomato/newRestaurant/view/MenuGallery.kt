/*
 * Fills the menu gallery from a background menu fetch and routes the gallery's actions to
 * navigation and ordering. The fetch result either shows the empty state or flattens all pages
 * into parallel URL and label arrays before displayMenuPages is called. A failed fetch takes the
 * empty-state path. Other overrides go up to home, open the order menu with analytics, open gold
 * unlock, and name the extra keys for subzone and vendor ids.
 */
package com.application.zomato.newRestaurant.view

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.application.zomato.R
import com.application.zomato.red.nitro.unlockflow.view.GoldUnlockActivity
import com.application.zomato.tabbed.home.HomeActivity
import com.library.zomato.ordering.common.OrderSDK
import com.zomato.restaurantkit.newRestaurant.data.Menu
import com.zomato.restaurantkit.newRestaurant.data.RedData
import lib.order.core.analytics.Analytics
import lib.order.core.analytics.events.AnalyticsEventBuilder
import core.feature.restaurant.menufetch.MenuFetchTask
import core.lib.restaurant.menu.gallery.DefaultPaymentHandler
import androidx.core.app.TaskStackBuilder

class MenuGallery : DefaultPaymentHandler() {

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun loadMenuPages() {
        object : MenuFetchTask(this, resId) {
            override fun onMenuFetched(menu: Menu?) {
                if (menu == null || menu.menus == null || menu.menus.isEmpty()) {
                    // Nothing to show: hide loader and pager, show the empty state
                    val progressContainer = findViewById<LinearLayout>(R.id.progress_container)
                    progressContainer.visibility = View.GONE
                    val viewPagerContainer = findViewById<FrameLayout>(R.id.view_pager_container)
                    viewPagerContainer.visibility = View.GONE
                    val noDataContainer = findViewById<LinearLayout>(R.id.no_data_container)
                    noDataContainer.visibility = View.VISIBLE
                } else {
                    // Each page adds one URL and its menu type's label at the same index, so both
                    // arrays have equal length. For example, a type with 3 pages followed by one
                    // with 2 gives 5 entries, and the first three share the first label.
                    val menuUrls = ArrayList<String?>()
                    val menuLabels = ArrayList<String?>()
                    for (menuType in menu.menus) {
                        for (menuPage in menuType.menus) {
                            menuUrls.add(menuPage.url)
                            menuLabels.add(menuType.label)
                        }
                    }
                    menuImageUrls = menuUrls.toTypedArray()
                    this@MenuGallery.menuLabels = menuLabels.toTypedArray()
                    displayMenuPages()
                }
            }

            override fun onFetchFailed(error: Int) {
                // The error code is ignored, so a failure looks the same as an empty menu.
                onMenuFetched(null)
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun navigateUpToHome() {

        val upIntent = Intent(this.applicationContext, HomeActivity::class.java)
        // True when up navigation needs a new task, as when this activity was started in another
        // app's task; then a fresh back stack is built from HomeActivity's parent chain.
        if (shouldUpRecreateTask(upIntent)) {
            val taskStackBuilder = TaskStackBuilder.create(this)
            taskStackBuilder.addNextIntentWithParentStack(upIntent)
            taskStackBuilder.startActivities()
        } else {
            // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward and removes the
            // activities above it, instead of creating a second one.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(upIntent)
            finish()
        }
    }

    override fun openOrderMenu() {
        // DEFAULT_INT (0) marks a missing restaurant id; in that case no event is logged and no
        // menu opens.
        if (resId != DEFAULT_INT) {

            val analyticsBuilder = AnalyticsEventBuilder.builder()
            analyticsBuilder.eventName = "O2Menu"
            analyticsBuilder.label = resId.toString()
            Analytics.logEvent(analyticsBuilder.build(), "")

            val extras = Bundle()
            extras.putString("Source", "RestaurantPage")
            extras.putInt("res_id", resId)
            extras.putInt("subzone_id", subzoneId)
            extras.putInt("vendor_id", vendorId)
            extras.putString(
                "Flow",
                "RestaurantMenu")
            OrderSDK.openMenuPage(
                resId, this,
                extras, null,
                "Consumer_Res_Menu_Page"
            )
        }
    }

    override fun openGoldUnlock(redData: RedData?) {
        if (redData == null) return
        GoldUnlockActivity.start(this, redData, null)
    }

    override fun getSubzoneIdKey(): String {
        // This is the same key used for the subzone id in the openOrderMenu extras.
        return "subzone_id"
    }

    override fun getVendorIdKey(): String {
        return "vendor_id"
    }
}
