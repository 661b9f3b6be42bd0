package payments.zomato.paymentkit.paymentmethodsv2.response

import java.io.Serializable

/** What the promo payment methods sheet shows above its items. */
class BottomSheetData : Serializable
