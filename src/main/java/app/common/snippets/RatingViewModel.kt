package app.common.snippets

/** The model behind a rating layout (stars, skip and submit). */
open class RatingViewModel
