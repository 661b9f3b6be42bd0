/*
 * On finishing, reports an exit from the "RES_ABOUT" page with the restaurant id, or null without
 * stepper state, and the "bundleContext" extra.
 */
package com.application.zomato.newRestaurant.view

import core.app.main.common.tracking.ShareTracker

class AboutRestaurantActivity : TabbedRestaurantActivity() {

    override fun onStop() {
        if (isFinishing) {
            val bundle = intent.extras
            val string = bundle?.getString("bundleContext")
            ShareTracker.trackExit(stepperStateLiveData?.let { it.data.resId.toString() }, "RES_ABOUT", string)
        }
        super.onStop()
    }
}
