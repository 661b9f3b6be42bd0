package com.zomato.ui.lib.data.radiobutton

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A radio option of the second style as the server sends it (it may take a text when chosen). */
class RadioButton2Data(
    @SerializedName("id") @Expose val id: String? = null,
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("is_selected") @Expose var isSelected: Boolean? = null,
    @SerializedName("text") @Expose var text: String? = null
) : Serializable

/** Radio options of the second style under a title. */
class RadioButton2ListData(
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("items") @Expose val itemList: List<RadioButton2Data>? = null
) : Serializable

/** A radio option row of the second style. */
class ZRadioButton2Data(
    val id: String?,
    val title: ZTextData?,
    var isSelected: Boolean,
    var text: String?
) : UniversalRvData, SpacingConfigurationHolder, Serializable {
    override var spacingConfiguration: SpacingConfiguration? = null

    companion object {
        fun createFromRadioButton2Data(data: RadioButton2Data): ZRadioButton2Data =
            ZRadioButton2Data(data.id, ZTextData.createWithDefaults(24, data.titleData), data.isSelected ?: false, data.text)
    }
}
