package app.feature

/** The model behind a form layout (its fields and buttons). */
open class FormViewModel
