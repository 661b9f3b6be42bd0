package app.ui.android.kit.header

import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData

/** What the location header shows: an icon at each side, an image, and the location's text. */
class LocationHeaderData(
    val leftIcon: IconData? = null,
    val rightIcon: IconData? = null,
    val image: ImageData? = null,
    val subtitleData: TextData? = null
)
