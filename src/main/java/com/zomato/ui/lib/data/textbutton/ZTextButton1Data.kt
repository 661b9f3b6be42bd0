package com.zomato.ui.lib.data.textbutton

import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A text button row (the button's text and its action). */
class ZTextButton1Data(val buttonData: ButtonData?) : UniversalRvData, SpacingConfigurationHolder, Serializable {
    override var spacingConfiguration: SpacingConfiguration? = null
}
