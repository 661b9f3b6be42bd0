/*
 * Serves a 12-snippet feed from a temporary directory through BackendStandIn and points the app's
 * api_base_url preference at it. It then drives HomeRepository through a first page, a load-more
 * page, a missing page and a retry. Each load sets the request data, sees LOADING at once, and
 * then waits until the status settles. The backend is started before each test and stopped after
 * it, so each test gets its own data and port.
 */
package com.library.zomato.ordering.home.repo

import android.content.Context
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.searchv14.BaseSearchResultsRepo.SearchResultsAPIRequestData
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.organisms.snippets.imagetext.type3.ImageTextSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class HomeRepositoryTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        // A feed of 12 snippets: the repository asks for 10 a page. s11 is of a type the app
        // doesn't know, s12 a list of two items that shows one while collapsed.
        val data = Files.createTempDirectory("home").toFile()
        // Page type "feed" is answered from pages/feed.json, as the s1 to s12 assertions show.
        // Page type "missing" has no file there and ends in an error.
        File(data, "pages").mkdirs()
        // The first ten snippets are s1 to s10, titled "Place 1" to "Place 10". With 10 a page,
        // the first page holds exactly these and the second page holds s11 and s12.
        val snippets = (1..10).joinToString(",") { """{"type": "image_text_snippet_type_3", "id": "s$it", "title": {"text": "Place $it"}}""" } +
            """,{"type": "no_such_snippet", "id": "s11"},{"type": "image_text_snippet_type_3", "id": "s12", "collapsed_count": 1,""" +
            """"items": [{"title": {"text": "Item 1"}}, {"title": {"text": "Item 2"}}]}"""
        File(data, "pages/feed.json").writeText("""{"snippets": [$snippets]}""")
        // Port 0 lets the system choose a free port; baseUrl carries the port that was chosen.
        backend = BackendStandIn.start(0, data)
        // commit() writes synchronously, so the repository created in the test already reads the
        // new base URL.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", backend.baseUrl).commit()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun homeFeedPagesThroughTheBackendAndReportsItsErrors() {
        // The repository's scope is set to MainScope, so its coroutines run on the main
        // dispatcher.
        val repository = HomeRepository(HomeApiDataFetcher(), null).apply { scope = MainScope() }
        fun load(request: SearchResultsAPIRequestData): Resource<*> {
            repository.setRequestData(request)
            // LOADING is already set when setRequestData returns, so the wait that follows starts
            // from a known state.
            assertEquals(Resource.Status.LOADING, repository.searchResults.value!!.status)
            awaitUi { repository.searchResults.value!!.status != Resource.Status.LOADING }
            return repository.searchResults.value!!
        }

        val first = load(SearchResultsAPIRequestData(queryMap = mapOf("page_type" to "feed")))
        // The first page holds ids s1 to s10 in feed order, and hasMore is true because two
        // snippets remain.
        assertEquals((1..10).map { "s$it" }, repository.searchResults.value!!.data!!.results!!.map { it.id })
        assertEquals(true, repository.searchResults.value!!.data!!.hasMore)
        // Each snippet's data is read as the class that its snippet type names.
        assertEquals("Place 2", (repository.searchResults.value!!.data!!.results!![1].snippetData as ImageTextSnippetDataType3).titleData?.text)
        // This page token is passed back in the load-more request below.
        val token = repository.searchResults.value!!.data!!.postBackParams
        assertEquals(Resource.Status.SUCCESS, first.status)

        // Load more continues from the page token that the first page gave.
        load(SearchResultsAPIRequestData(postBackParams = token, loadMore = true, queryMap = mapOf("page_type" to "feed")))
        // The second load replaces the results rather than appending to them: only s11 and s12
        // remain.
        assertEquals(listOf("s11", "s12"), repository.searchResults.value!!.data!!.results!!.map { it.id })
        assertEquals(false, repository.searchResults.value!!.data!!.hasMore)
        val (unknown, list) = repository.searchResults.value!!.data!!.results!!
        // A snippet of an unknown type keeps its id but has no snippet data.
        assertNull(unknown.snippetData)
        // collapsed_count from the JSON arrives as layoutData.collapsedCount, while both items
        // stay in itemList.
        assertEquals(1, list.layoutData?.collapsedCount)
        assertEquals(listOf("Item 1", "Item 2"), (list.snippetData as SnippetItemListResponse<*>).itemList!!.map { (it as ImageTextSnippetDataType3).titleData?.text })

        // A page the backend can't give is an error, which a retry can load again.
        assertEquals(Resource.Status.ERROR, load(SearchResultsAPIRequestData(queryMap = mapOf("page_type" to "missing"))).status)
        // After the error, the same repository loads successfully again, so an error state does
        // not block later requests.
        assertEquals(Resource.Status.SUCCESS, load(SearchResultsAPIRequestData(queryMap = mapOf("page_type" to "feed"))).status)
    }
}
