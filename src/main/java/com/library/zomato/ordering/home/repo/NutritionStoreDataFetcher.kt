package com.library.zomato.ordering.home.repo

import lib.common.utils.network.ResponseCallback
import app.core.base.common.data.RepositoryProvider
import f.a.a.a.h.remote.SearchRepo
import lib.order.core.ordering.location.LocationStore
import app.search.repo.SearchResultsRepoApi
import app.commons.utils.CoroutineUtils
import com.library.zomato.ordering.searchv14.BaseSearchResultsRepo
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.commons.network.Resource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NutritionStoreDataFetcher(val scope: CoroutineScope) : SearchRepo, SearchResultsRepoApi {

    /**
     * Fetches the nutrition store page and delivers it to the callback on the main thread.
     */
    override fun fetchSearchResults(
        searchResultsAPIRequestData: BaseSearchResultsRepo.SearchResultsAPIRequestData,
        responseCallback: ResponseCallback<in SearchAPIResponse>
    ) {
        // Exceptions thrown in the IO block, including the null-response throw below, are logged
        // here and turned into a failure callback, so the caller always hears back.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, ex ->
            ZCrashLogger.logException(ex)
            // The handler runs on the thread that failed, so the failure callback is moved to
            // Main.
            scope.launch(Dispatchers.Main) {
                CoroutineUtils.notifyFailure(responseCallback)
            }
        }
        scope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            val queryParameters: HashMap<String, Any> = hashMapOf()
            queryParameters["location"] = buildLocationParams()
            queryParameters["load_more"] = searchResultsAPIRequestData.loadMore
            // Optional params are added only when non-null, so the key is absent rather than null.
            searchResultsAPIRequestData.postBackParams?.let {
                queryParameters["postback_params"] = it
            }
            searchResultsAPIRequestData.previousSearchParams?.let {
                queryParameters["previous_search_params"] = it
            }
            CoroutineUtils.putAll(queryParameters, searchResultsAPIRequestData.queryMap)
            // A missing repository and a null response are both treated as errors rather than
            // silently dropped.
            val response = RepositoryProvider.nutritionRepository?.fetchStorePage(queryParameters)
                ?: throw Exception("Nutrition store call response is null")
            withContext(Dispatchers.Main) {
                responseCallback.onSuccess(response)
            }
        }
    }

    /**
     * This fetcher never serves stories; callers always get an error Resource.
     */
    override suspend fun fetchStories(entityId: String, entityType: String) =
        Resource.error<ZStoriesResponseData>("Uh Oh! Stories available on home page only")

    companion object {
        const val entityIdKey = "entity_id"
        const val entityTypeKey = "entity_type"
        const val placeIdKey = "place_id"
        const val placeTypeKey = "place_type"
        const val latitudeKey = "latitude"
        const val longitudeKey = "longitude"

        // Place and coordinate values are null when no place or location is set.
        fun buildLocationParams(): Map<String, Any?> =
            LocationStore.run {
                mapOf(
                    entityIdKey to getEntityId().toString(),
                    entityTypeKey to getEntityType(),
                    placeIdKey to getPlace()?.placeId,
                    placeTypeKey to getPlace()?.placeType,
                    latitudeKey to getZomatoLocation()?.latLng?.latitude,
                    longitudeKey to getZomatoLocation()?.latLng?.longitude
                )
            }
    }
}
