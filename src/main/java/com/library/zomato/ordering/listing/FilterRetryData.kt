package com.library.zomato.ordering.listing

/** The payload of a failed filtered load: its footer's retry loads the filtered results again. */
class FilterRetryData
