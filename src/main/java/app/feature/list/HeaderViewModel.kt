package app.feature.list

/** The model behind a list layout's header. */
open class HeaderViewModel
