package payments.zomato.paymentkit.wallets

/** The answer to adding a wallet. */
class GSONGenericAddWalletResponse {
    class GsonGenericAddWalletResponseContainer
}
