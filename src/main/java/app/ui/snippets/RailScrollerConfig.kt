package app.ui.snippets

/** Where a rail's scroller starts: at position, offset by offset pixels. */
data class RailScrollerConfig(val position: Int = 0, val offset: Int = 0)
