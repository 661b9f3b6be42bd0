package payments.zomato.paymentkit.paymentmethodsv2.response

import java.io.Serializable

/** One payment item of a section of the payment options page. */
class SectionDataItem : Serializable
