package app.ui.kit.data.compare.table.data

/** A plan comparison table row; its listener hears the table's taps. */
class ComparisonItem {
    interface Listener
}
