/*
 * Calls HomeRepo's tab callback directly. A success must publish SUCCESS, store the response's
 * location in LocationStore, write the red and manage-id flags to Prefs, and add a row to
 * ZLocationDB. An error must publish ERROR with the failed response as its data and reset both
 * flags, while the stored row stays.
 */
package com.application.zomato.tabbed.home

import com.application.zomato.db.ZLocationDB
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.google.gson.Gson
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.zomato.commons.network.Resource
import lib.common.utils.helpers.Prefs
import lib.consumer.app.tabbed.data.BackendHomeDataFetcher
import lib.consumer.app.tabbed.models.HomeTabsResponse
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeRepoTest {

    private val repo = HomeRepo(BackendHomeDataFetcher("http://127.0.0.1:9/"))

    /**
     * Counts the rows for entity 5, the id of the location in the response below.
     */
    private fun rows(): Int = ZLocationDB.instance!!.readableDatabase
            .rawQuery("SELECT COUNT(*) FROM locations WHERE entity_id = ?", arrayOf("5")).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun aTabsSuccessStoresItsLocationAndFlagsAndAnErrorKeepsItsDataButResetsTheFlags() {
        val location = Gson().fromJson("""{"entity_id": 5, "entity_type": "city", "display_title": "Pune"}""", ZomatoLocation::class.java)
        repo.tabCallback.onSuccess(HomeTabsResponse(location = location, redData = HomeTabsResponse.RedData(true), showManageIdOption = 2))

        assertEquals(Resource.Status.SUCCESS, repo.homeLiveData.value!!.status)
        assertEquals("Pune", LocationStore.store.currentLocation!!.displayTitle)
        assertEquals(true, Prefs.getBoolean("is_user_red", false))
        assertEquals(2, Prefs.getInt("show_manage_id_option", 0))
        // The database row appears off the main thread, so it is awaited rather than asserted at
        // once.
        awaitUi { rows() == 1 }

        val failed = HomeTabsResponse(status = "failed", message = "down")
        repo.tabCallback.onError(failed)
        assertEquals(Resource.Status.ERROR, repo.homeLiveData.value!!.status)
        // The failed response object itself is published as the data.
        assertSame(failed, repo.homeLiveData.value!!.data)
        // Each default is the opposite of the expected value. The assertion therefore passes only
        // if the reset value was actually written, not just read as a default.
        assertEquals(false, Prefs.getBoolean("is_user_red", true))
        assertEquals(0, Prefs.getInt("show_manage_id_option", 5))
        // The error leaves the row saved by the success.
        assertEquals(1, rows())
    }
}
