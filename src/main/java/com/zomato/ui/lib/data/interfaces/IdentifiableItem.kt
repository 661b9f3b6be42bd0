package com.zomato.ui.lib.data.interfaces

/** List data that carries an id, by which a screen finds its row (to scroll to or update it). */
interface IdentifiableItem {
    val id: String?
}
