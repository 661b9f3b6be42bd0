package com.library.zomato.ordering.location.search.recyclerview.data

import lib.ui.data.rv.SavedAddress

/** A row of the location search list; its type picks the row's view (the constants below). */
open class LocationSearchRvData(private val type: Int) : SavedAddress {
    override fun getType(): Int = type

    /** A row that shows one text: a section header or the no-result message. */
    class Text(type: Int, val text: String?) : LocationSearchRvData(type) {
        override fun equals(other: Any?) = other is Text && other.getType() == getType() && other.text == text
        override fun hashCode() = getType() * 31 + text.hashCode()
    }

    override fun equals(other: Any?) = other != null && other.javaClass == javaClass && (other as LocationSearchRvData).type == type
    override fun hashCode() = type

    companion object {
        const val NO_RESULT_MSG = 1
        const val CURRENT_LOCATION = 2
        const val ADD_ADDRESS = 3
        const val SECTION_HEADER = 4
        const val LOCATION_ITEM = 5
        const val LOADER = 6
        const val SEE_MORE = 7
    }
}
