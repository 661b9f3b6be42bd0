package com.library.zomato.ordering.home.repo

import f.a.a.a.h.remote.SearchRepo
import f.a.a.a.h.remote.SearchRepoBase

/** What HomeRepository fetches the feed through: the home remote's SearchRepo under the feed's name. */
typealias HomeDataFetcher = SearchRepo

/** The home feed from the app's backend: the search results repository asking for the home results. */
typealias HomeApiDataFetcher = SearchRepoBase

/** The watch tab's feed. */
typealias WatchApiDataFetcher = f.a.a.a.h.remote.WatchSearchRepo

/** The city-home tab's feed: the city's home from the current location's city. */
typealias ZomalandApiDataFetcher = f.a.a.a.h.remote.LocationSearchRepo
