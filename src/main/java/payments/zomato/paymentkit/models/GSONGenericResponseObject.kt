package payments.zomato.paymentkit.models

/** A plain status answer. */
class GSONGenericResponseObject {
    /** The answer as the backend wraps it. */
    class GsonGenericResponseContainer
}
