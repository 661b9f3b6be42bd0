package app.payment.options

import app.ui.expandable.ExpandablePaymentOptionViewHolder
import app.ui.header.HeaderViewHolder
import app.ui.imageheader.ImageHeaderViewHolder
import app.ui.paymentoption.PaymentOptionViewHolder
import app.payment.ui.upi.UpiState

/**
 * Supplies one handler per payment-options section. Each getter returns the interface that the
 * matching view holder calls, so the implementation decides how that section behaves. The types
 * are not symmetric: banks use a CardsState and cards use an ImageHeaderClickListener.
 */
interface PaymentOptionsDependencies {
  /**
   * Returns module for bank transfer section.
   *
   * Returns a module on which methods of [PaymentOptionViewHolder.PaymentOptionClickListener]
   * can be applied
   */
  fun getBankTransferModule(): PaymentOptionViewHolder.PaymentOptionClickListener

  /**
   * Returns module for wallets section.
   *
   * Returns a module on which methods of [HeaderViewHolder.WalletsState]
   * can be applied
   */
  fun getWalletsModule(): HeaderViewHolder.WalletsState

  /**
   * Returns module for UPI section.
   *
   * Returns a module on which methods of [UpiState] can be applied
   */
  fun getUpiModule(): UpiState

  /**
   * Returns module for Banks section.
   *
   * Returns a module on which methods of [ExpandablePaymentOptionViewHolder.CardsState]
   * can be applied
   */
  fun getBanksModule(): ExpandablePaymentOptionViewHolder.CardsState

  /**
   * Returns module for Cards section.
   *
   * Returns a module on which methods of [ImageHeaderViewHolder.ImageHeaderClickListener]
   * can be applied
   */
  fun getCardsModule(): ImageHeaderViewHolder.ImageHeaderClickListener
}
