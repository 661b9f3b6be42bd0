package app.lanvozo.items

import android.content.Context
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentmethodsv2.response.BottomSheetData
import payments.zomato.paymentkit.paymentmethodsv2.response.SectionDataItem

/**
 * What the promo sheet's rows are built from: the sheet's sections and texts, the context for
 * resources, and the cards eligible for single-click payments met so far ([vscCards]).
 */
class PromoItemsBuilder(
    val sectionItems: List<SectionDataItem>?,
    val bottomSheetData: BottomSheetData?,
    val context: Context
) {
    val vscCards: MutableList<ZCard> = ArrayList()
    val vscHelper = VscCardsHelper()

    /** Which of the met cards are enrolled for single-click payments (their enrolment is kept on the card). */
    class VscCardsHelper {
        private val cards = ArrayList<ZCard>()

        fun addEligibleCard(list: MutableList<ZCard>, card: ZCard) {
            list.add(card)
            cards.add(card)
        }

        fun isEnrolled(cardId: Int): Boolean = cards.any { it.cardId == cardId && it.vscRepeatUserData != null }
    }
}
