/*
 * Turns a BankListResponse into the flat row list for the bank screen, with the layout chosen by
 * bankType. For BANKS it emits a header, image tiles for featured banks, a divider, a second
 * header, and plain option rows for the other banks. For SIMPL it emits only option rows, taken
 * from transfer options that carry a bank. filterBanks is a separate name search that appends
 * matches as option rows.
 */
package app.bank.list.adapter

import android.content.res.Resources
import payments.banks.model.BankListResponse
import app.ui.divider.DividerData
import app.ui.header.PromoSubtextData
import app.ui.imagedescription.ImageWithDescription
import app.ui.paymentoption.PaymentOption
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.banks.ZBank
import payments.zomato.paymentkit.banksv2.BankTypes
import payments.zomato.paymentkit.recyclerviewcomponents.paymentmethodoption.PaymentOptionType
import payments.zomato.paymentkit.recyclerviewcomponents.sectiondivider.DividerSize
import java.util.Locale

class BankListBuilder(
    val bankType: BankTypes,
    val resources: Resources,
) {

    /**
     * This is an extension on the row list, so both filterBanks and buildItems can append with an
     * implicit receiver. status is true only when bank.status is 1, and the bank itself is kept as
     * optionObject.
     */
    fun ArrayList<BankListItem>.addBankOption(bank: ZBank, type: PaymentOptionType) {
        add(
            BankListItem.BankOptionItem(
                PaymentOption(
                    id = bank.id.toLong(),
                    imageUrl = bank.imageUrl,
                    title = bank.name,
                    subtitle = bank.subtitle,
                    subtitleColour = bank.subtitleColor,
                    description = bank.description,
                    descriptionColour = bank.descriptionColor,
                    null,
                    status = bank.status == 1,
                    optionType = type,
                    false,
                    action = "select",
                    optionObject = bank
                )
            )
        )
    }

    fun filterBanks(
        source: List<ZBank>?,
        destination: ArrayList<BankListItem>,
        query: String,
        type: PaymentOptionType,
    ) {
        source?.forEach {
            // Only the name is lowercased, so callers must pass a lowercase query. For example,
            // "North Bank" becomes "north bank", which contains "bank" but not "Bank". An empty
            // query matches every named bank, and banks with a null name are skipped.
            it.name?.lowercase(Locale.getDefault())?.apply {
                if (contains(query)) {
                    destination.addBankOption(it, type)
                }
            }
        }
    }

    fun buildItems(response: BankListResponse): List<BankListItem> =
        ArrayList<BankListItem>().apply {

            when (bankType) {
                BankTypes.BANKS -> {
                    // Both sections depend on response.banks. When it is null, neither header is
                    // added and the BANKS result is empty.
                    response.banks?.apply {
                        val header = PromoSubtextData(
                            id = 1,
                            title = resources.getString(R.string.payments_popular_banks)
                        )
                        add(BankListItem.HeaderItem(header))

                        // A bank whose featured value is 1 becomes an image tile here and is left
                        // out of the all-banks section below, so each bank appears once.
                        this.forEach { bank ->
                            if (bank.featured == 1) {
                                BankListItem.BankImageOptionItem(
                                    ImageWithDescription(
                                        id = bank.id.toLong(),
                                        imageUrl = bank.imageUrl,
                                        imageDescription = bank.name,
                                        imageObject = bank
                                    )
                                ).also { add(it) }
                            }
                        }

                        val divider = DividerData(
                            id = 1,
                            size = DividerSize.THIN
                        )

                        add(BankListItem.DividerItem(divider))
                    }

                    response.banks?.apply {
                        val header = PromoSubtextData(
                            id = 2,
                            title = resources.getString(R.string.payments_all_banks)
                        )

                        add(BankListItem.HeaderItem(header))

                        forEach { bank ->
                            if (bank.featured != 1) {
                                addBankOption(bank, PaymentOptionType.BANK)
                            }
                        }
                    }

                    this.toList()
                }

                BankTypes.SIMPL -> {
                    // Transfer options with a null bank are skipped, and SIMPL adds no headers or
                    // divider.
                    response.bankTransferOptions?.forEach {
                        it.bank?.apply {
                            addBankOption(this, PaymentOptionType.BANK_TRANSFER)
                        }
                    }
                }
            }
        }

    companion object
}
