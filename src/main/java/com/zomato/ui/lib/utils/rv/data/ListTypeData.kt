package com.zomato.ui.lib.utils.rv.data

/** A list row that names its kind of list (e.g. a pills row), which the home list looks up by name. */
interface ListTypeData {
    val listType: String?
}
