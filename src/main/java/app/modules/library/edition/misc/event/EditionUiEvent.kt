package app.modules.library.edition.misc.event

/** A one-off event of a form page that its screen shows once (a message). */
class EditionUiEvent(val message: String?)
