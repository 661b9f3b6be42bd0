package app.payment.cards.delete

/** The removal of a saved card: its id. */
class DeleteCardRequest(val cardId: Int)
