package app.icons.ui.views.models.data

/** The model behind an icon layout. */
open class IconViewModel
