package app.edition.footer

import com.zomato.library.edition.options.EditionRequestLocationModel
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData

/** The bottom section of an edition list page: a note, the submit and skip buttons, the location ask. */
data class FooterData2(
    val footerTextData: TextData?,
    val submitButtonData: ButtonData?,
    val skipButtonData: ButtonData?,
    val locationModel: EditionRequestLocationModel?
)
