package payments.zomato.paymentkit.cards.request

/** The answer to adding or editing a card. */
class GenericResponseContainer
