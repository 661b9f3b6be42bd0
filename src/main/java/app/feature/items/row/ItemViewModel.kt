package app.feature.items.row

/** The model behind an item row layout. */
open class ItemViewModel
