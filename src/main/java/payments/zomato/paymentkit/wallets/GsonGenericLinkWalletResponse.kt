package payments.zomato.paymentkit.wallets

/** The answer to linking a wallet. */
class GsonGenericLinkWalletResponse {
    class GsonGenericLinkWalletResponseContainer
}
