/*
 * View model for the promo bottom sheet: at construction it turns the section list and bottom
 * sheet data into a flat list of PromoItem rows and publishes it with the title, and it turns row
 * clicks into PromoAction events. Rows start with a divider; then for each section come an
 * eligibility header (only before the first eligible and the first ineligible section), a card row
 * when the section has a card, and for add_card sections the payment method row between two
 * dividers. Card rows may carry VSC text and colour, chosen by enrollment state.
 */
package app.lanvozo.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import commons.livedata.Event
import app.payment.options.promo.PromoAction
import app.lanvozo.items.PromoItem
import app.lanvozo.items.PromoItemsBuilder
import app.ui.divider.DividerData
import app.ui.paymentoption.PaymentOption
import app.ui.header.PromoSubtextData
import app.utils.ColorParser
import f9.v.b.p
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.paymentmethodsv2.Utils.Actions
import payments.zomato.paymentkit.paymentmethodsv2.response.BottomSheetData
import payments.zomato.paymentkit.paymentmethodsv2.response.SectionDataItem
import payments.zomato.paymentkit.recyclerviewcomponents.paymentmethodoption.PaymentOptionType
import payments.zomato.paymentkit.recyclerviewcomponents.sectiondivider.DividerSize

class PromoBottomSheetViewModel(
    val sectionItems: List<SectionDataItem>?,
    val bottomSheetData: BottomSheetData?,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Declared before init so init can use its copies of the inputs, its context and its VSC
     * helper; Kotlin runs property initialisers and init blocks in declaration order.
     */
    val itemsBuilder = PromoItemsBuilder(
        sectionItems,
        bottomSheetData,
        application
    )

    private val titleMutable = MutableLiveData<String?>()
    val title: LiveData<String?> = titleMutable

    private val promoMutable = MutableLiveData<Event<PromoAction>>()
    val promoEvents: LiveData<Event<PromoAction>> = promoMutable

    /**
     * Typed as nullable, but init always sets a list, empty when there are no sections.
     */
    private val itemsMutable = MutableLiveData<List<PromoItem>?>()
    val items: LiveData<List<PromoItem>?> = itemsMutable

    init {
        titleMutable.value = bottomSheetData?.title
        val list = ArrayList<PromoItem>()
        val sections = itemsBuilder.sectionItems
        // A null or empty section list publishes an empty list, without even the leading divider.
        if (!sections.isNullOrEmpty()) {
            val size = DividerSize.THIN
            list.add(PromoItem.DividerItem(DividerData(0L, size)))
            // each eligibility header is added once, before the first item of its group
            var eligibleHeaderAdded = false
            var ineligibleHeaderAdded = false
            for (item in sections) {
                if (item != null) {
                    // Only a non-empty isPromoEligible flag can add a header, and values other
                    // than "1" and "0" add none. Example: flags "1", "1", "0" give an eligible
                    // header before the first section's rows and an ineligible header before the
                    // third's.
                    item.takeIf { it.isPromoEligible != null && !TextUtils.isEmpty(it.isPromoEligible) }?.let { promoItem ->
                        if (promoItem.isPromoEligible == "1" && !eligibleHeaderAdded) {
                            // A missing subtext becomes an empty string, so the header row is
                            // still added.
                            val subtext = itemsBuilder.bottomSheetData?.promoEligibleSubtext ?: ""
                            // A configured colour string is parsed; otherwise the blue colour
                            // resource is used.
                            val color = if (!TextUtils.isEmpty(itemsBuilder.bottomSheetData?.promoEligibleSubtextColor)) {
                                ColorParser.parse(itemsBuilder.bottomSheetData?.promoEligibleSubtextColor)
                            } else {
                                itemsBuilder.context.getColor(R.color.payments_blue_500)
                            }
                            list.add(
                                PromoItem.SubtextItem(
                                    PromoSubtextData(
                                        0L, subtext, null, null,
                                        R.style.PaymentsTextAppearance_Payments_Medium_AllCaps_EightSp, color, true
                                    )
                                )
                            )
                            eligibleHeaderAdded = true
                        } else if (promoItem.isPromoEligible == "0" && !ineligibleHeaderAdded) {
                            val subtext = itemsBuilder.bottomSheetData?.promoInEligibleSubtext ?: ""
                            // The ineligible header reads the promoEnEligibleSubtextColor field
                            // and falls back to the red colour resource.
                            val color = if (!TextUtils.isEmpty(itemsBuilder.bottomSheetData?.promoEnEligibleSubtextColor)) {
                                ColorParser.parse(itemsBuilder.bottomSheetData?.promoEnEligibleSubtextColor)
                            } else {
                                itemsBuilder.context.getColor(R.color.payments_red_500)
                            }
                            list.add(
                                PromoItem.SubtextItem(
                                    PromoSubtextData(
                                        0L, subtext, null, null,
                                        R.style.PaymentsTextAppearance_Payments_Medium_AllCaps_EightSp, color, true
                                    )
                                )
                            )
                            ineligibleHeaderAdded = true
                        }
                    }
                    // Eligible cards are handed to the helper to add to the builder's vscCards
                    // before their row is built.
                    item.card?.let { card ->
                        if (card.isVSCEligible) {
                            itemsBuilder.vscHelper.addEligibleCard(itemsBuilder.vscCards, card)
                        }
                        // Text and colour (below) follow the same rule: enrolled data if the
                        // helper reports the card enrolled, otherwise eligible data; cards that
                        // are not VSC-eligible get null for both.
                        val vscText = if (card.isVSCEligible) {
                            if (itemsBuilder.vscHelper.isEnrolled(card.cardId)) {
                                card.vscInfo?.vscEnrolledData?.text
                            } else {
                                card.vscInfo?.vscEligibleData?.text
                            }
                        } else {
                            null
                        }
                        val vscTextColor = if (card.isVSCEligible) {
                            if (itemsBuilder.vscHelper.isEnrolled(card.cardId)) {
                                card.vscInfo?.vscEnrolledData?.color
                            } else {
                                card.vscInfo?.vscEligibleData?.color
                            }
                        } else {
                            null
                        }
                        // Card rows always use the right chevron, are enabled only when status is
                        // 1, and never show a loader.
                        list.add(
                            PromoItem.PaymentOptionItem(
                                PaymentOption(
                                    card.cardId.toLong(),
                                    card.imageUrl,
                                    card.cardName,
                                    card.subtitle,
                                    card.subtitleColor,
                                    card.description,
                                    card.descriptionColor,
                                    itemsBuilder.context.getString(R.string.payments_icon_font_chevron_right_large),
                                    card.status == 1,
                                    PaymentOptionType.CARD,
                                    false,
                                    item.action,
                                    card,
                                    vscText,
                                    vscTextColor
                                )
                            )
                        )
                    }
                    // An add_card section also gets its payment method row between two dividers,
                    // after any card row from the same section.
                    if (item.action == "add_card") {
                        item.paymentMethodObject?.let {
                            val dividerSize = DividerSize.THIN
                            list.add(PromoItem.DividerItem(DividerData(0L, dividerSize)))
                            list.add(
                                PromoItem.PaymentOptionItem(
                                    PaymentOption(
                                        it.id,
                                        it.imageUrl,
                                        it.displayText,
                                        it.subtitle,
                                        it.subtitleColor,
                                        it.description,
                                        it.descriptionColor,
                                        itemsBuilder.context.getString(R.string.payments_icon_font_chevron_right_large),
                                        it.status == 1,
                                        PaymentOptionType.PAYMENT_METHOD_OBJECT,
                                        false,
                                        item.action,
                                        it
                                    )
                                )
                            )
                            list.add(PromoItem.DividerItem(DividerData(0L, dividerSize)))
                        }
                    }
                }
            }
        }
        // setValue needs the main thread, so this view model has to be constructed there.
        itemsMutable.value = list
    }

    /**
     * Every click is tracked, but only the select and add_card actions emit an event; any other
     * action is only tracked.
     */
    fun onPromoItemClicked(item: PaymentOption) {
        p.trackPaymentEvent("SDKPromoPageBottomSheetClicked", item.action, null, null, null)
        when (item.action) {
            "select" -> promoMutable.value = Event(PromoAction(Actions.SELECT, item))
            "add_card" -> promoMutable.value = Event(PromoAction(Actions.ADD_CARD, item))
        }
    }
}
