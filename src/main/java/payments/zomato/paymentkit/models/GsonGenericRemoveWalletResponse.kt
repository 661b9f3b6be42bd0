package payments.zomato.paymentkit.models

/** The answer to removing a wallet. */
class GsonGenericRemoveWalletResponse {
    class GsonGenericRemoveWalletResponseContainer
}
