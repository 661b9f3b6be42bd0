package com.zomato.ui.lib.data.zbutton

import com.zomato.ui.lib.data.button.ButtonData
import java.io.Serializable

/** A button row of a list: the button to show. */
data class ZButtonItemData(
    val buttonData: ButtonData? = null
) : Serializable
