package com.library.zomato.ordering.home

/**
 * Why the home feed asks for results: first load, pull to refresh, the next page or applied
 * filters (HomeStateObserver reads them by ordinal in this order).
 */
enum class RequestType { NORMAL, PULL_TO_REFRESH, LOAD_MORE, FILTERS }
