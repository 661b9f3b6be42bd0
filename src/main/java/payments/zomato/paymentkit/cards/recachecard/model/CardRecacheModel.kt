package payments.zomato.paymentkit.cards.recachecard.model

import payments.zomato.paymentkit.cards.ZCard
import java.io.Serializable

/** The saved card whose CVV the re-cache page asks for. */
class CardRecacheModel(val zCard: ZCard) : Serializable
