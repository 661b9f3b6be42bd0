package app.bank.list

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
}
