package app.payment.cards.validation

/** The card number rules the backend sends for card entry (get_card_validation_data). */
class CardValidationData
