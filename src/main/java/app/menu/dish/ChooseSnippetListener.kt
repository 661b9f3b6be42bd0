/*
 * A pair of callbacks that report when a snippet item is selected or deselected.
 */
package app.menu.dish

import com.library.zomato.ordering.menucart.models.ChooseSnippetItemData

interface ChooseSnippetListener {
    fun onItemSelected(item: ChooseSnippetItemData)
    fun onItemDeselected(item: ChooseSnippetItemData)
}
