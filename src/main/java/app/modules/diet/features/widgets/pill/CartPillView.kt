package app.modules.diet.features.widgets.pill

/** A cart's pill row: the pill picked (its text and position). */
interface CartPillView {
    interface Listener {
        fun onPillSelected(pillText: String, position: Int)
    }
}
