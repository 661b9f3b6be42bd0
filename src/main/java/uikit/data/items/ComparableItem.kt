package uikit.data.items

import com.zomato.ui.lib.data.interfaces.IdentifiableItem

/** A list item that a diff tells apart by its id and whose content changes with its hash. */
interface ComparableItem : IdentifiableItem {
    val comparisonHash: String?
}
