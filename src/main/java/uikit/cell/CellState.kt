package uikit.cell

/** A selectable cell's state. */
enum class CellState { SELECTED, UNSELECTED, DISABLED }
