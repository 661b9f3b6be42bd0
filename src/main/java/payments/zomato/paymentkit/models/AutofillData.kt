package payments.zomato.paymentkit.models

import java.io.Serializable

/** What a bank page's autofill script is handed; no built file reads its fields yet. */
class AutofillData : Serializable
