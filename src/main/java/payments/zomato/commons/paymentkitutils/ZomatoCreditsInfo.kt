package payments.zomato.commons.paymentkitutils

import java.io.Serializable

/** The user's credits wallet as the checkout shows it. */
class ZomatoCreditsInfo(
    val balance: String?,
    val currencyCode: String?,
    val displayCurrency: String?,
    val displayText: String?
) : Serializable
