/*
 * Carries a card id together with a card name for an edit.
 */
package payments.cards.edit

data class CardEditRequest(val cardID: Int, val cardName: String)
