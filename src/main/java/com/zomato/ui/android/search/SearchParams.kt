package com.zomato.ui.android.search

import com.zomato.ui.android.sort.SortDataType1
import java.io.Serializable

/** How a restaurant search is to run: its sort (0 offline, 1 default, -1 the sort source's), the live menu it shows and the brand. */
class SearchParams : Serializable {
    var sortType: Int = 0
    var sortSource: SortDataType1? = null
    var liveMenuCatalogue: String? = null
        private set
    var brandName: String = ""
        private set

    fun showLiveMenu(catalogue: String) {
        liveMenuCatalogue = catalogue
    }

    fun setBrand(brand: String) {
        brandName = brand
    }
}
