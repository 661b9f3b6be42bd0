package payments.zomato.molecules.consentbottomsheettype1

import java.io.Serializable

/** What a consent sheet shows: a title, its lines and the two buttons' texts. */
class ConsentBottomSheetType1Data(
    val title: String?,
    val messages: List<InformationMessage>,
    val positiveButtonText: String?,
    val negativeButtonText: String?
) : Serializable
