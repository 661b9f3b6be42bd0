package payments.zomato.molecules.consentbottomsheettype2

import java.io.Serializable

/** What the second kind of consent sheet shows (no caller reads a field yet). */
class ConsentBottomSheetType2Data : Serializable
