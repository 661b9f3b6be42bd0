package app.ui.android.kit.tabs.data

import com.zomato.ui.lib.data.image.ImageData

/** A sub-tab's animated images: one for when it is selected, one for when it is not. */
class TabAnimationData(
    val activeImageData: ImageData? = null,
    val inactiveImageData: ImageData? = null
)
