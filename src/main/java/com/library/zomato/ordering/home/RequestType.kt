package com.library.zomato.ordering.home

/** Why the home feed asks for results: first load, pull to refresh, applied filters or the next page. */
enum class RequestType { NORMAL, PULL_TO_REFRESH, FILTERS, LOAD_MORE }
