package uikit.core.widgets.atom.data

/** Data that carries the accessibility description of the view that shows it. */
interface ContentDescriptionProvider {
    val contentDescription: String?
}
