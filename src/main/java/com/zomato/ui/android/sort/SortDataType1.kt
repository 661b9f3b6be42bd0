package com.zomato.ui.android.sort

/** Where a search's sort comes from. */
enum class SortDataType1 { ADVANCED }
