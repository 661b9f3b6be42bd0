package app.labels.ui.items

/** The model behind an icon-and-label layout. */
open class IconTextViewModel
