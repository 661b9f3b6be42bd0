package payments.zomato.paymentkit.visasingleclick.models

import java.io.Serializable

/** A card's single-click payment data for one transaction; no built file reads its fields yet. */
class VSCData : Serializable
