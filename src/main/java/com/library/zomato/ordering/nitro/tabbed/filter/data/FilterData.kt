package com.library.zomato.ordering.nitro.tabbed.filter.data

import java.io.Serializable

/** The filters handed to a search; no built file reads its fields yet. */
class FilterData : Serializable
