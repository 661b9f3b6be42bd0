package app.common.snippets

/** The model behind a tag layout (its tags in rows). */
open class TagViewModel
