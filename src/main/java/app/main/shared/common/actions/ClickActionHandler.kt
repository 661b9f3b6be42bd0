package app.main.shared.common.actions

/** The kit's handling of a tapped button that a view does not route itself: its click is tracked (see handleButtonClick). */
object ClickActionHandler
