/*
 * Checks that SearchNutritionFetcher gets results from the local backend that BackendRule starts
 * for each test. search turns the fetcher's callback into a plain return value the test can assert
 * on. A known page_type yields a SearchAPIResponse, and an unknown one yields a failure.
 */
package app.search.repo

import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.searchv14.BaseSearchResultsRepo
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import kotlinx.coroutines.MainScope
import lib.common.utils.network.ResponseCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The nutrition store's search: the store's results for the query it is given (the store's page). */
@RunWith(RobolectricTestRunner::class)
class SearchNutritionFetcherTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Returns either the SearchAPIResponse or a Throwable. A null error is replaced by a bare
     * Throwable, so answer is set on failure too and the awaitUi condition can become true.
     */
    private fun search(query: Map<String, String>): Any? {
        var answer: Any? = null
        SearchNutritionFetcher(MainScope()).fetchSearchResults(BaseSearchResultsRepo.SearchResultsAPIRequestData(queryMap = query),
            object : ResponseCallback<SearchAPIResponse> {
                override fun onSuccess(response: SearchAPIResponse) { answer = response }
                override fun onFailure(error: Throwable?) { answer = error ?: Throwable() }
            })
        awaitUi { answer != null }
        return answer
    }

    @Test
    fun theStoresResultsComeForItsQueryAndAnUnknownOneFails() {
        // If the grocery query fails, the cast throws here, so the test fails before the id
        // comparison.
        val found = search(mapOf("page_type" to "grocery")) as SearchAPIResponse
        assertEquals(listOf("n1", "n2"), found.results!!.map { it.id })
        assertTrue(search(mapOf("page_type" to "no_such_store")) is Throwable)
    }
}
