package payments.zomato.paymentkit.wallets

/** The user's wallets. */
class ZWalletWrapper {
    class Container
}
