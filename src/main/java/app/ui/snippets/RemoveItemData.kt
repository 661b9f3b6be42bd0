package app.ui.snippets

/** A row that leaves the page's list, with whether its top and bottom separators go with it. */
data class RemoveItemData(val item: Any?, val removeTopSeparator: Boolean, val removeBottomSeparator: Boolean)
