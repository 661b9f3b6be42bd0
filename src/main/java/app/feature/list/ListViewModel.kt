package app.feature.list

/** The model behind a list layout (its rows, loading and empty states). */
open class ListViewModel
