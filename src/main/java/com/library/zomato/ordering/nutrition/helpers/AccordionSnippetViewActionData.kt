/*
 * Holds an instruction either to insert an accordion's expanded snippets into a list adapter or to
 * remove them from it. emitActionData builds one from the accordion's current expanded flag and
 * sends it over a channel from a coroutine on the main dispatcher. applyActionData applies such a
 * record to a UniversalAdapter. Inserted items go directly after the matching accordion row.
 * Removal clears the span from the first to the last adapter row found in the accordion's curated
 * expanded snippets.
 */
package com.library.zomato.ordering.nutrition.helpers

import com.zomato.ui.lib.organisms.snippets.accordion.type3.ZAccordionSnippetDataType3
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

class AccordionSnippetViewActionData(
    val parentData: ZAccordionSnippetDataType3?,
    val addItems: Boolean,
    val removeItems: Boolean,
    val items: List<UniversalRvData>?
) : UniversalRvData {
    companion object {
        fun applyActionData(
            data: AccordionSnippetViewActionData,
            adapter: UniversalAdapter
        ) {
            val adapterList = adapter.items
            data.apply {
                if (addItems) {
                    // The accordion row is found by equality. For example, a parent at index 3
                    // gets its items inserted from index 4. If no row matches, nothing is
                    // inserted.
                    val parentItemIndex = adapterList.indexOfFirst { it is ZAccordionSnippetDataType3 && it == data.parentData }
                    if (parentItemIndex != -1) {
                        items?.let {
                            adapter.insertItems(it, parentItemIndex + 1)
                        }
                    }
                } else if (removeItems) {
                    // Remove the contiguous range spanned by the accordion's expanded snippets
                    val parentData = adapterList.find { x -> x is ZAccordionSnippetDataType3 && x == data.parentData } as? ZAccordionSnippetDataType3
                    parentData?.curatedExpandedSnippets?.let { curatedExpandedSnippetsList ->
                        var firstIndex: Int = -1
                        var lastIndex = -1
                        // A hash set makes each membership check during the scan cheap, and it
                        // depends on the snippets' equals and hashCode.
                        val listTobeRemoved = curatedExpandedSnippetsList.toHashSet()
                        adapterList.forEachIndexed { index, data ->
                            if (data !is ZAccordionSnippetDataType3) {
                                if (listTobeRemoved.contains(data)) {
                                    if (firstIndex == -1) {
                                        firstIndex = index
                                    }
                                    lastIndex = index
                                }
                            }
                        }
                        // If matches sit at indices 5, 6 and 7, this calls removeItemsAt(5, 3).
                        // Any non-matching row between the first and last match is removed as
                        // well.
                        adapter.removeItemsAt(firstIndex, lastIndex - firstIndex + 1)
                    }
                }
            }
        }

        fun emitActionData(
            type: ZAccordionSnippetDataType3?,
            scope: CoroutineScope,
            exposedChannel: SendChannel<AccordionSnippetViewActionData>
        ) {
            // A null accordion sends nothing.
            type?.let {
                // addItems and removeItems are always opposite here, so exactly one branch of
                // applyActionData runs for a record built this way.
                val dataToBeSent = AccordionSnippetViewActionData(
                    parentData = it,
                    addItems = it.expanded,
                    removeItems = !it.expanded,
                    items = it.curatedExpandedSnippets
                )

                // Failures while emitting are ignored
                val errorHandler = CoroutineExceptionHandler { _, _ ->
                }

                // The send suspends until the channel accepts the record, so it runs in its own
                // coroutine rather than blocking the caller.
                scope.launch(Dispatchers.Main + errorHandler) {
                    exposedChannel.send(dataToBeSent)
                }
            }
        }
    }
}
