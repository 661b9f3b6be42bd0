package app.bank.list

import app.ui.expandable.ExpandablePaymentOptionViewHolder
import payments.zomato.paymentkit.recyclerviewcomponents.expandablepayments.ExpandablePaymentOption
import app.ui.header.HeaderViewHolder
import app.ui.imagedescription.ImageWithDescriptionViewHolder
import app.ui.paymentoption.PaymentOptionViewHolder

/**
 * Supplies the click listeners and header state that BankListAdapter passes into each view holder
 * when it binds.
 */
interface BankViewFactory {
    fun getOptionFactory(): PaymentOptionViewHolder.PaymentOptionClickListener
    fun getImageOptionFactory(): ImageWithDescriptionViewHolder.ImageWithDescriptionClickListener
    fun getHeaderFactory(): HeaderViewHolder.WalletsState

    /** The state of an expandable row (a section that opens and closes); none where nothing expands. */
    fun getExpandableState(option: ExpandablePaymentOption): ExpandablePaymentOptionViewHolder.CardsState? = null
}
