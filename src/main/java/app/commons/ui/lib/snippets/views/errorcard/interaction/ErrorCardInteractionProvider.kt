package app.commons.ui.lib.snippets.views.errorcard.interaction

/** A tap on an error card's action: the card's error id and the action named. */
interface ErrorCardInteractionProvider {
    fun onErrorCardAction(errorId: Int, errorAction: String?)
}
