package payments.cards.request

/** Which saved card to recache: its id and name. */
data class CardRecacheRequest(val cardId: Int, val cardName: String?)
