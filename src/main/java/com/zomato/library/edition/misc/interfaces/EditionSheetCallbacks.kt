/*
 * Declares the two row events a sheet reports: a tap, which comes with the adapter, and an
 * impression, which comes with the list.
 */
package com.zomato.library.edition.misc.interfaces

import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** A sheet's row events. */
interface EditionSheetCallbacks {
    fun onItemClick(position: Int, itemId: String?, adapter: UniversalAdapter)
    fun onItemImpression(position: Int, itemId: String?, recyclerView: RecyclerView)
}
