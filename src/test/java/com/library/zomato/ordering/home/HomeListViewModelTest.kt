package com.library.zomato.ordering.home

import android.content.Context
import android.view.View
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.home.repo.HomeApiDataFetcher
import com.library.zomato.ordering.home.repo.HomeRepository
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.zomato.commons.network.Resource
import com.zomato.ui.android.tour.models.GuidedTourData
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.data.button.ToggleButtonData
import com.zomato.ui.lib.data.zbutton.ZCollapsibleButtonRendererData
import com.zomato.ui.lib.organisms.snippets.imagetext.type3.ImageTextSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type9.V2ImageTextSnippetDataType9
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import f.a.a.a.h.search.SearchCurator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.ref.WeakReference
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class HomeListViewModelTest {

    private lateinit var data: File
    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        // A feed of 12 snippets, 10 a page: s11 is of a type the app doesn't know, s12 a list of
        // two items that shows one while collapsed.
        data = Files.createTempDirectory("home").toFile()
        File(data, "pages").mkdirs()
        val snippets = (1..10).joinToString(",") { """{"type": "image_text_snippet_type_3", "id": "s$it", "title": {"text": "Place $it"}}""" } +
            """,{"type": "no_such_snippet", "id": "s11"},{"type": "image_text_snippet_type_3", "id": "s12", "collapsed_count": 1,""" +
            """"items": [{"title": {"text": "Item 1"}}, {"title": {"text": "Item 2"}}]}"""
        File(data, "pages/feed.json").writeText("""{"snippets": [$snippets]}""")
        backend = BackendStandIn.start(0, data)
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", backend.baseUrl).commit()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun feed(interaction: HomeListViewModel.HomeInteraction?) = HomeListViewModel(
        HomeRepository(HomeApiDataFetcher(), null), SearchCurator(), interaction,
        SnippetInteractionProvider(null, "key_interaction_source_home")
    ).apply {
        postBodyMap = mapOf("page_type" to "feed")
        snippetListLiveData.observeForever {}
    }

    /** Runs a request of the list and waits for its answer. */
    private fun HomeListViewModel.load(request: HomeListViewModel.() -> Unit): Resource<List<UniversalRvData>> {
        request()
        assertEquals(Resource.Status.LOADING, snippetListLiveData.value!!.status)
        awaitUi { snippetListLiveData.value!!.status != Resource.Status.LOADING }
        return snippetListLiveData.value!!
    }

    private fun rows(list: List<UniversalRvData>?) = list!!.map {
        when (it) {
            is ImageTextSnippetDataType3 -> it.titleData?.text
            is ZCollapsibleButtonRendererData -> "button of ${it.clickAction?.snippetIdentifier}"
            else -> it.javaClass.simpleName
        }
    }

    private val firstPage = (1..10).map { "Place $it" }

    @Test
    fun homeFeedLoadsMoreRefreshesAndRetriesAfterAnError() {
        val home = feed(null)
        assertEquals(firstPage, rows(home.load { getInitialData() }.data))
        assertTrue(home.hasMore)

        // Scrolling to the end loads the next page: the unknown snippet is left out, the list
        // shows its first item and the button that expands it.
        assertEquals(listOf("Item 1", "button of s12"), rows(home.load { getLoadMoreData() }.data))
        assertFalse(home.hasMore)

        // Pull-to-refresh starts over from the first page.
        assertEquals(firstPage, rows(home.load { onPullToRefresh() }.data))

        // Without the backend the list is an error; the overlay's retry loads again.
        val port = backend.port
        backend.stop()
        assertEquals(Resource.Status.ERROR, home.load { getInitialData() }.status)
        backend = BackendStandIn.start(port, data)
        assertEquals(firstPage, rows(home.load { getInitialData() }.data))
    }

    @Test
    fun bookmarksReachTheHomeAndCollapsibleListsExpandAndCollapse() {
        val bookmarks = ArrayList<List<Any?>>()
        val home = feed(object : HomeListViewModel.HomeInteraction {
            override fun updateRestaurantBookmarkState2(isBookmark: Boolean, imageTextSnippetType: Int, restaurantId: Any?, source: String) {
                bookmarks.add(listOf(isBookmark, restaurantId, source))
            }
            override fun updateSnippetLoader(snippetItemData: V2ImageTextSnippetDataType9) {}
            override fun openTimeSlotSelector(providedApiCallData: ApiCallActionData?) {}
            override fun setUpOSTour(rlTopActionBar: WeakReference<View>, guidedTourData: GuidedTourData?) {}
            override fun getFilterTrackingData2() = null
            override fun getDialogContext() = null
            override fun reloadWithAppliedFilters() {}
        })
        home.load { getInitialData() }
        home.load { getLoadMoreData() }

        // The list's button expands it by the items past the collapsed count, and collapses it
        // back to those shown while collapsed.
        assertFalse(home.isExpanded("s12"))
        assertEquals(listOf("Item 2"), rows(home.getExpandedData("s12")))
        assertTrue(home.isExpanded("s12"))
        assertEquals(listOf("Item 1"), rows(home.getCollapsedData("s12")))
        assertFalse(home.isExpanded("s12"))

        // A bookmark toggled in a list reaches the home list's host, which redraws the restaurant.
        val toggle = ToggleButtonData(id = "42", source = "res_card").apply { setSelected(true) }
        assertTrue(home.checkAndUpdateBookmarkState(toggle, "home"))
        assertEquals(listOf(listOf(true, 42, "home")), bookmarks)
    }
}
