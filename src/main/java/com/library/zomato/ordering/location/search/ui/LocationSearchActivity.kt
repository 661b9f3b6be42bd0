package com.library.zomato.ordering.location.search.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.address.network.AddressesRepositoryImpl
import com.application.zomato.app.ZomatoApp
import com.library.zomato.ordering.R
import com.library.zomato.ordering.location.model.CountryModel
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.location.search.recyclerview.data.LocationItemData
import com.zomato.commons.network.Resource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lib.order.core.ordering.location.LocationStore
import location.search.data.LocationSearchResultsFetcher
import location.search.presenter.LocationSearchPresenter
import location.search.presenter.LocationSearchPresenterImpl

/**
 * The location search screen (it answers LocationStore.ACTION_LOCATION_SEARCH, with the starter
 * config in the "config" extra): a search field over LocationSearchPresenterImpl and the places it
 * finds, searched again on each change of the text. Picking a place asks the backend for its
 * details; the place is then stored in LocationStore when the search changes the location app-wide,
 * and the screen finishes with it ("extra_zomato_location").
 */
class LocationSearchActivity : AppCompatActivity() {

    lateinit var presenter: LocationSearchPresenter

    private val scope = MainScope()

    private val results by lazy { findViewById<LinearLayout>(R.id.location_search_results)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_search)
        val config = intent.getSerializableExtra("config") as? LocationSearchActivityStarterConfig
            ?: LocationSearchActivityStarterConfig(source = LocationSearchSource.APP_HOME)
        presenter = LocationSearchPresenterImpl(AddressesRepositoryImpl(false),
            LocationSearchResultsFetcher((application as ZomatoApp).apiBaseUrl), config)
        title = presenter.getSearchTitle()
        presenter.getCountriesLiveData().observe(this) { showResults(it) }
        presenter.getLocationItemLiveData().observe(this) { it.zomatoLocation?.let { location -> onLocationPicked(location) } }
        presenter.getToastMessageInput().observe(this) { message ->
            message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
        val input = findViewById<EditText>(R.id.location_search_input)
        input.hint = presenter.getSearchHint()
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = presenter.performSearch(s?.toString().orEmpty().trim())
        })
        if (presenter.shouldFetchData()) scope.launch { presenter.fetchUserAddresses() }
        presenter.performSearch("")
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** One row a place: its name and title; a tap picks it. Loading keeps the rows shown. */
    private fun showResults(resource: Resource<List<CountryModel>>?) {
        if (resource == null || resource.status == Resource.Status.LOADING) return
        results.removeAllViews()
        if (resource.status == Resource.Status.ERROR) {
            results.addView(TextView(this).apply { setText(R.string.location_search_failed) })
            return
        }
        val places = resource.data.orEmpty().flatMap { it.locationSuggestions.orEmpty() }
        if (places.isEmpty()) results.addView(TextView(this).apply { setText(R.string.location_search_no_results) })
        places.forEachIndexed { position, place ->
            results.addView(TextView(this).apply {
                text = listOfNotNull(place.entityName, place.displayTitle).distinct().joinToString("\n")
                setPadding(0, 24, 0, 24)
                setOnClickListener {
                    presenter.trackSearchClick(position)
                    presenter.onLocationItemClick(LocationItemData(place))
                }
            })
        }
    }

    private fun onLocationPicked(location: ZomatoLocation) {
        if (presenter.isChangeLocationAppWide()) LocationStore.store.setLocation(location, true)
        setResult(Activity.RESULT_OK, Intent().putExtra("extra_zomato_location", location))
        finish()
    }
}
