package com.zomato.library.edition.dashboard

import app.edition.dashboard.EditionDashboardDetailsLoader

/**
 * Reloads the dashboard details when invoked.
 */
class OverlayDataReloadFunction(private val loader: EditionDashboardDetailsLoader) : () -> Unit {
    /**
     * Each call asks the loader for the dashboard details again. It takes no arguments and returns
     * nothing.
     */
    override fun invoke() {
        loader.getDashboardDetails()
    }
}
