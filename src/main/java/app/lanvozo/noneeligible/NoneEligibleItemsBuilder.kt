/*
 * Builds the rows for one section: a thin divider, then at most one row for the section's payment
 * method object, then another thin divider. Actions link_wallet and add_vpa give an expandable row
 * made by p.expandableOption from the three option-id fields; every other action gives a plain
 * payment option row. Callers set the id fields before calling buildItems, so the expandable row
 * reflects the current pending, selected and expanded state.
 */
package app.lanvozo.noneeligible

import android.content.res.Resources
import app.ui.divider.DividerData
import app.ui.paymentoption.PaymentOption
import f9.v.b.p
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.paymentmethodsv2.response.SectionDataItem
import payments.zomato.paymentkit.recyclerviewcomponents.paymentmethodoption.PaymentOptionType
import payments.zomato.paymentkit.recyclerviewcomponents.sectiondivider.DividerSize

class NoneEligibleItemsBuilder(
    val sectionData: SectionDataItem,
    val resources: Resources
) {
    /**
     * These are read only inside buildItems; changing them does not alter rows already built until
     * buildItems runs again.
     */
    var pendingOptionId: String? = null
    var selectedOptionId: String? = null
    var expandedOptionId: String? = null

    fun buildItems(): List<NoneEligibleItem> {
        val items = mutableListOf<NoneEligibleItem>()

        //top divider
        items += NoneEligibleItem.DividerItem(DividerData(0L, DividerSize.THIN))

        // With no payment method object the result is just the two dividers.
        sectionData.paymentMethodObject?.let {
            // The action picks the row kind: for example "add_vpa" gives an expandable row, while
            // "add_card" falls to the else branch.
            val item = when (sectionData.action) {
                "link_wallet", "add_vpa" -> {
                    val option = p.expandableOption(
                        it,
                        sectionData.action,
                        expandedOptionId,
                        selectedOptionId,
                        pendingOptionId
                    )
                    NoneEligibleItem.ExpandadedPaymentOptionItem(option)
                }
                else -> {
                    // Cards get a right chevron and all other types a down chevron. Status 1
                    // enables the row, and it never shows a loader.
                    val paymentOption =  PaymentOption(
                        id = it.id,
                        imageUrl = it.imageUrl,
                        title = it.displayText,
                        subtitle = it.subtitle,
                        subtitleColour = it.subtitleColor,
                        description = it.description,
                        descriptionColour = it.descriptionColor,
                        rightIcon = when (it.type) {
                            "card" -> resources.getString(R.string.payments_icon_font_chevron_right_large)
                            else -> resources.getString(R.string.payments_icon_font_chevron_down_large)
                        },
                        status = it.status == 1,
                        optionType = PaymentOptionType.PAYMENT_METHOD_OBJECT,
                        refreshingLoader = false,
                        action = sectionData.action,
                        optionObject = it // used to pass object(card, vpa,...)
                    )
                    NoneEligibleItem.PaymentOptionItem(paymentOption)
                }
            }

            items.add(item)
        }

        //bottom divider
        items += NoneEligibleItem.DividerItem(DividerData(1L, DividerSize.THIN))
        // Divider ids 0 and 1 differ, so the diff callback treats the top and bottom dividers as
        // separate rows.
        return items
    }
}
