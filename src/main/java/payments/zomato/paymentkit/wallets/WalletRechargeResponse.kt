package payments.zomato.paymentkit.wallets

/** The answer to adding money to a wallet. */
class WalletRechargeResponse {
    class WalletRechargeResponseContainer
}
