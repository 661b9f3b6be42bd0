/*
 * Sends a stories request and wraps the outcome in a Resource, so callers get either story details
 * or an error message instead of an exception. The request parameters are merged from the passed
 * components, the parsed request JSON and the current location. The response counts as a success
 * only when its status is "success" and it carries details; otherwise a server message or a local
 * default message is returned.
 */
package com.library.zomato.ordering.zStories

import android.text.TextUtils
import app.location.LocationUtils
import lib.common.utils.network.status.NetworkUtils
import app.network.api.service.ServiceFactory
import lib.common.utils.helpers.ResourceUtils
import app.stories.StoriesApiService
import com.library.zomato.ordering.R
import com.library.zomato.ordering.zStories.data.ZStoriesAPIData
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.network.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap
import java.util.LinkedHashMap

object ZStoriesNetworkCommunicator {

    /**
     * Created on first fetch and then reused by every later call, since the object is a singleton.
     */
    private val apiService: StoriesApiService by lazy {
        ServiceFactory.createService(StoriesApiService::class.java)
    }

    suspend fun fetchLockdownApiService(requestJson: String?, components: Map<String, Any>?): Resource<ZStoriesResponseData> {
        // Merge order decides duplicate keys: request JSON values replace component values, and
        // "location" is written last so it overrides both.
        val mapOfParamsToSend: HashMap<String, Any> = HashMap()
        val requestDataMap = NetworkUtils.parseMap(requestJson, LinkedHashMap::class.java)

        // putting passed components
        if (components != null && components.isNotEmpty())
            mapOfParamsToSend.putAll(components)

        // putting parsed request data
        if (requestDataMap != null && requestDataMap.isNotEmpty())
            mapOfParamsToSend.putAll(requestDataMap)
        // putting location
        mapOfParamsToSend["location"] = LocationUtils.getLocation()

        // Only the network call runs on the IO dispatcher; building the map stays on the caller's
        // context.
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val response: ZStoriesAPIData? = apiService.fetchStories(mapOfParamsToSend)
                val result = response?.let {
                    // The result is null when the response is null, staus is not "success", or
                    // storyDetailsResponse is null.
                    if (it.staus == "success") it else null
                }?.let { it.storyDetailsResponse }
                if (result != null) {
                    Resource.success(result)
                } else {
                    val defaultErrorMsg = ResourceUtils.getString(R.string.story_no_data_available)
                    // A non-empty server message wins; otherwise the localized default is used.
                    val errorMsg = if (!TextUtils.isEmpty(response?.message)) response?.message else defaultErrorMsg
                    Resource.error(errorMsg)
                }
            } catch (e: Exception) {
                // Any exception becomes the default message, and its details are dropped.
                val defaultErrorMsg = ResourceUtils.getString(R.string.story_no_data_available)
                Resource.error(defaultErrorMsg)
            }
        }
    }
}
