package app.common.snippets

/** The model behind a config layout. */
open class ConfigViewModel
