package payments.zomato.paymentkit.utils

import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.cards.request.ZomatoCard

/** Turns a newly saved card into the saved-card form the payment pages hand on. */
object CardConverter {
    /** Null for a card without an id (nothing was saved). */
    @JvmStatic
    fun toZCard(card: ZomatoCard?): ZCard? {
        if (card == null || card.cardId == 0) return null
        return ZCard(
            cardId = card.cardId,
            cardName = card.cardName,
            lastFourDigits = card.lastFourDigits ?: "",
            firstSixDigits = card.firstSixDigits,
            cardToken = card.cardToken,
            imageUrl = card.imageUrl,
            status = 1
        )
    }
}
