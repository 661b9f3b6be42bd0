package payments.zomato.molecules.consentbottomsheettype1

import java.io.Serializable

/** One line of a consent sheet: its position, an image and the message. */
class InformationMessage(val id: Int, val imageUrl: String?, val message: String?) : Serializable
