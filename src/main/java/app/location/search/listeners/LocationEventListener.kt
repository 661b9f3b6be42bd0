/*
 * Declares callbacks for location events during search: fetched and device locations, query
 * results and changes, errors, selections, options, actions and suggestions. Most arguments are
 * nullable.
 */
package app.location.search.listeners

import android.location.Location
import location.search.presenter.SearchState
import com.library.zomato.ordering.location.model.ZomatoLocation

interface LocationEventListener {
    fun onLocationFetched(id: String?, sourceTargetList: Location?, type: Boolean, entityType: Boolean)

    fun onDeviceLocation(latLng: Location?, entityId: String?, type: String?)

    fun onZomatoLocation(zomatoLocation: ZomatoLocation?, type: String?)

    fun onQueryResult(query: String?, queryResponse: String?)

    fun onSearchQueryChanged(query: String?, queryResponse: String?, strategy: String?, sortTypeId: String?)

    /**
     * strategy is a non-null Int here, while onSearchQueryChanged takes it as String?.
     */
    fun onErrorShown(name: String?, desc: String?, strategy: Int, sortTypeId: String?)

    fun onZomatoLocationSelected(zomtoLocation: ZomatoLocation?, source: String?)

    /**
     * optionTagId and itemId are plain Ints and must always be supplied; sortTypeId here is a
     * nullable Boolean.
     */
    fun onLocationOption(zomtoLocation: ZomatoLocation?, optionId: String?, optionTagId: Int, itemId: Int, sticky: String?, optionId2: String?, sortTypeId: Boolean?)

    fun onLocationAction(name: ZomatoLocation?, flow: String?, searchType: Int, zomatoLocation: String?, resId: String?, cartId: Boolean?, id: String?)

    fun onSuggestion(actionId: String?, name: String?, lastKBuddyCampaign: String?)

    /**
     * The first argument is a SearchState from the search presenter rather than a ZomatoLocation.
     */
    fun onLocationItem(location: SearchState?, source: String?, title: String?, optionId: String?, optionTagId: Boolean?)
}
