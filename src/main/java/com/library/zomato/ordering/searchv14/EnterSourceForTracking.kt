package com.library.zomato.ordering.searchv14

/** Where the user entered a search from, as its tracking names it. */
enum class EnterSourceForTracking {
    HOME,
    SEARCH
}
