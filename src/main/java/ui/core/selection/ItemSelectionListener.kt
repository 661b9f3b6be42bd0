package ui.core.selection

/** Told when an option is chosen, and when it is given up. */
interface ItemSelectionListener {
    fun onSelected(item: Any?)
    fun onDeselected(item: Any?)
}
