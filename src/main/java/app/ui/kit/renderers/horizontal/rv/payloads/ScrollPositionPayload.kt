package app.ui.kit.renderers.horizontal.rv.payloads

/** A partial update of a horizontal row: scroll it to [position]. */
class ScrollPositionPayload(val position: Int)
