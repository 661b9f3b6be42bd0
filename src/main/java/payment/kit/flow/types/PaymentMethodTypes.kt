package payment.kit.flow.types

/**
 * Method types that have no handler of their own: the generic (subtype) methods, paid by
 * redirecting to the provider.
 */
object PaymentMethodTypes {
    @JvmField
    val REDIRECT_METHODS: Set<String> = setOf("generic_payment_method")

    @JvmField
    val subtypeMethodTypes: Set<String> = REDIRECT_METHODS
}
