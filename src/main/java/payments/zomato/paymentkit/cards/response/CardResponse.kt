package payments.zomato.paymentkit.cards.response

/** The answer to removing a card. */
class CardResponse
