/*
 * Builds the home list's view model over a real HomeRepository and a host interaction that only
 * records bookmark updates, then checks that a selected bookmark toggle is passed on to that host.
 * The host's other callbacks do nothing or return null, so only the bookmark path leaves a trace.
 */
package com.library.zomato.ordering.home

import android.view.View
import com.library.zomato.ordering.home.repo.HomeApiDataFetcher
import com.library.zomato.ordering.home.repo.HomeRepository
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.zomato.ui.android.tour.models.GuidedTourData
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.data.button.ToggleButtonData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type9.V2ImageTextSnippetDataType9
import f.a.a.a.h.search.SearchCurator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.ref.WeakReference

/** The home feed's view model where the page (HomeListFragmentTest) can't reach it: a signed-in user's bookmark. */
@RunWith(RobolectricTestRunner::class)
class HomeListViewModelTest {

    @Test
    fun aSignedInUsersBookmarkReachesTheHome() {
        // Each entry holds isBookmark, restaurantId and source in the order the host received
        // them, so the assertion checks both the values and the number of calls.
        val bookmarks = ArrayList<List<Any?>>()
        val home = HomeListViewModel(
            HomeRepository(HomeApiDataFetcher(), null), SearchCurator(), object : HomeListViewModel.HomeInteraction {
                // Only this callback records anything; the snippet type argument is ignored.
                override fun updateRestaurantBookmarkState2(isBookmark: Boolean, imageTextSnippetType: Int, restaurantId: Any?, source: String) {
                    bookmarks.add(listOf(isBookmark, restaurantId, source))
                }
                // The remaining callbacks are empty or return null, so any other use of the host
                // leaves bookmarks unchanged.
                override fun updateSnippetLoader(snippetItemData: V2ImageTextSnippetDataType9) {}
                override fun openTimeSlotSelector(providedApiCallData: ApiCallActionData?) {}
                override fun setUpOSTour(rlTopActionBar: WeakReference<View>, guidedTourData: GuidedTourData?) {}
                override fun getFilterTrackingData2() = null
                override fun getDialogContext() = null
                override fun reloadWithAppliedFilters() {}
            },
            SnippetInteractionProvider(null, "key_interaction_source_home")
        )

        // A bookmark toggled in a list reaches the home list's host, which redraws the restaurant.
        val toggle = ToggleButtonData(id = "42", source = "res_card").apply { setSelected(true) }
        // The call returns true for a selected toggle, and the source passed here, "home", is what
        // reaches the host, not the toggle's own "res_card".
        assertTrue(home.checkAndUpdateBookmarkState(toggle, "home"))
        // There is exactly one call, and the toggle's string id "42" arrives as the number 42.
        assertEquals(listOf(listOf(true, 42, "home")), bookmarks)
    }
}
