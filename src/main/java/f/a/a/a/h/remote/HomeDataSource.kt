/*
 * Declares a source of home-screen data: two observable Resource streams, one of search responses
 * and one of stories, plus setters for location, request data, city and story collections and a
 * replaceable coroutine scope.
 */
package f.a.a.a.h.remote

import com.library.zomato.ordering.searchv14.BaseSearchResultsRepo
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.network.Resource
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

interface HomeDataSource {
    val searchResults: MutableLiveData<Resource<SearchAPIResponse>>
    val zStories: MutableLiveData<Resource<ZStoriesResponseData>>
    /**
     * Latitude is required while longitude may be null.
     */
    fun setLocation(latitude: String, longitude: String?)
    fun setRequestData(requestData: BaseSearchResultsRepo.SearchResultsAPIRequestData)
    fun setCity(cityId: Long, cityName:String)
    fun setCollections(collections: List<ZStoriesCollectionData>)
    var scope: CoroutineScope?
}
