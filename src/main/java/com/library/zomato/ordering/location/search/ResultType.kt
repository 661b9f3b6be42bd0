package com.library.zomato.ordering.location.search

/** Where the chosen location goes: the app's home, or back to an external caller. */
enum class ResultType {
    HOME,
    EXTERNAL
}
