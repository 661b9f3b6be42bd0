package com.zomato.library.edition.misc.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** The empty row that closes an edition list. */
class EditionSpaceData : UniversalRvData, Serializable

/** A button row of an edition page (its button; the curators set its spacing). */
class EditionButtonData(
    @SerializedName("button") @Expose val buttonData: ButtonData? = null
) : UniversalRvData, Serializable {
    var layoutConfigData: LayoutConfigData? = null
}
