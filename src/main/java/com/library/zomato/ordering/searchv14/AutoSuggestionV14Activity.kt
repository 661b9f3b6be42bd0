package com.library.zomato.ordering.searchv14

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.library.zomato.ordering.R
import com.library.zomato.ordering.searchv14.data.AutoSuggestionStateProviderData
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import java.io.Serializable

/**
 * The search screen that a list's search bar or pills open: it hosts [AutoSuggestionV14Fragment],
 * whose arguments are the extras it was started with (the tracking model, the location's title, the
 * filters applied where it was opened).
 */
class AutoSuggestionV14Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.auto_suggest_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.auto_suggest_container, AutoSuggestionV14Fragment().apply { arguments = intent.extras })
                .commitNow()
        }
    }

    companion object {
        const val KEY_TRACKING_INIT_MODEL = "KEY_TRACKING_INIT_MODEL"
        const val KEY_LOCATION_TITLE_DATA = "KEY_LOCATION_TITLE_DATA"
        const val KEY_APPLIED_FILTERS = "KEY_APPLIED_FILTERS"

        /** What the search reports its events under: the search id and page type of the list it was opened from. */
        class TrackingInitModel(
            val searchID: String? = null,
            val pageType: String? = null,
            val searchBarTappedKey: String? = null,
            val isMap: Boolean = false,
            /** Where the search was opened from, when no tracking data says it. */
            val source: String? = null
        ) : Serializable

        /** Opened from a results page: the page's header (its icons and title) goes to the search. */
        fun start(
            context: Context,
            searchQuery: String?,
            trackingInitModel: TrackingInitModel?,
            appliedFilters: ArrayList<FilterObject.FilterItem>?,
            piggybackSearchData: AutoSuggestionStateProviderData?,
            bundle: Bundle? = null
        ) {
            val intent = Intent(context, AutoSuggestionV14Activity::class.java)
                .putExtra("KEY_SEARCH_QUERY", searchQuery)
                .putExtra(KEY_TRACKING_INIT_MODEL, trackingInitModel)
                .putExtra(KEY_APPLIED_FILTERS, appliedFilters)
                .putExtra("KEY_PIGGYBACK_SEARCH_DATA", piggybackSearchData)
            ContextCompat.startActivity(context, intent, bundle)
        }

        fun start(
            context: Context,
            searchQuery: String?,
            trackingInitModel: TrackingInitModel?,
            appliedFilters: ArrayList<FilterObject.FilterItem>?,
            transitionName: String? = null,
            vrTransitionName: String? = null,
            activityOptions: Bundle? = null,
            itemModel: String? = null
        ) {
            val intent = Intent(context, AutoSuggestionV14Activity::class.java)
                .putExtra("KEY_SEARCH_QUERY", searchQuery)
                .putExtra(KEY_TRACKING_INIT_MODEL, trackingInitModel)
                .putExtra(KEY_APPLIED_FILTERS, appliedFilters)
                .putExtra("transition_name", transitionName)
                .putExtra("vr_transition_name", vrTransitionName)
                .putExtra(KEY_LOCATION_TITLE_DATA, itemModel)
            ContextCompat.startActivity(context, intent, activityOptions)
        }
    }
}
