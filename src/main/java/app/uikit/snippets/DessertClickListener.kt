package app.uikit.snippets

import com.zomato.ui.lib.organisms.snippets.imagetext.v2type28.V2ImageTextSnippetDataType28

/** Who hears a tap on a dessert row. */
interface DessertClickListener {
    fun onDessertTypeClicked(dessertData: V2ImageTextSnippetDataType28?)
}
