package app.edition.dashboard.renderers.transaction

import com.zomato.library.edition.misc.models.EditionTransactionModel

/** Told when a transaction row is tapped. */
interface TransactionClickListener {
    fun onTransactionClick(data: EditionTransactionModel?)
}
