package com.zomato.library.edition.location

import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.ZTextData
import java.io.Serializable

/** What the KYC location sheet shows: the image, the title and the button that asks for the location. */
data class EditionKYCLocationConfig(
    val titleData: ZTextData?,
    val buttonData: ButtonData?,
    val imageData: ImageData?
) : Serializable
