package com.library.zomato.ordering.home.repo

import java.io.Serializable

/**
 * Which backend a home list page is fetched from (HomeListFragment's KEY_FETCHER_TYPE argument).
 */
sealed class HomeFetcherType : Serializable {
    object HOME_API : HomeFetcherType() { private fun readResolve(): Any = HOME_API }
    object WATCH_API : HomeFetcherType() { private fun readResolve(): Any = WATCH_API }
    object ZOMALAND_API : HomeFetcherType() { private fun readResolve(): Any = ZOMALAND_API }
    object NUTRITION_STORE : HomeFetcherType() { private fun readResolve(): Any = NUTRITION_STORE }
}
