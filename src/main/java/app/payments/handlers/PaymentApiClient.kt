package app.payments.handlers

import app.payment.mapper.BankConverter
import app.payment.mapper.BankInstrumentMapper
import app.payment.mapper.CardInstrumentMapper
import app.payment.mapper.InstrumentMapper
import app.payment.mapper.PayOnDeliveryMapper
import app.payment.mapper.PreferredPaymentMapper
import app.payment.mapper.RequestMapper
import app.payment.mapper.SubtypeMapper
import app.payment.mapper.UpiCollectMapper
import app.payment.mapper.UpiMapper
import app.payment.mapper.WalletMapper

/**
 * The payment methods' handlers in one place: each method's parameters, instrument and first step
 * come from the handler of its kind.
 */
class PaymentApiClient(
    val cards: CardInstrumentMapper,
    val netBanking: BankInstrumentMapper,
    val bankTransferHelper: BankConverter,
    val wallets: WalletMapper,
    val upi: UpiMapper,
    val upiCollect: UpiCollectMapper,
    val redirects: SubtypeMapper,
    val credits: RequestMapper,
    val requestBuilder: PreferredPaymentMapper,
    val zeroAmount: InstrumentMapper,
    val deliveries: PayOnDeliveryMapper
) : CardInstrumentMapper by cards,
    BankInstrumentMapper by netBanking,
    BankConverter by bankTransferHelper,
    WalletMapper by wallets,
    UpiMapper by upi,
    UpiCollectMapper by upiCollect,
    SubtypeMapper by redirects,
    RequestMapper by credits,
    PreferredPaymentMapper by requestBuilder,
    InstrumentMapper by zeroAmount,
    PayOnDeliveryMapper by deliveries
