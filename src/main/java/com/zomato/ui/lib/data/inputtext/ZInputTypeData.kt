package com.zomato.ui.lib.data.inputtext

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/**
 * A form's text field as the server sends it: its id (the key it is posted under), hint, the text
 * it starts with, whether it must be filled, the pattern a valid entry matches and the error shown
 * when it does not.
 */
open class InputTextData(
    @SerializedName("id") @Expose val id: String? = null,
    @SerializedName("placeholder") @Expose val placeholder: TextData? = null,
    @SerializedName("text") @Expose var text: String? = null,
    @SerializedName("is_mandatory") @Expose val isMandatory: Boolean? = null,
    @SerializedName("regex") @Expose val regex: String? = null,
    @SerializedName("error_text") @Expose val errorText: TextData? = null
) : Serializable

/** A text field row of a list; the user's entry is kept in the field's text. */
open class ZInputTypeData(val inputTextData: InputTextData?) : UniversalRvData, SpacingConfigurationHolder, Serializable {
    var layoutConfigData: LayoutConfigData? = null
    override var spacingConfiguration: SpacingConfiguration? = null
    /** The error the row shows after a failed check, else null. */
    var errorText: String? = null
}

/** A text field row of the second style (a field of a given width beside its title). */
class ZInputType2Data(val inputData: InputTextData?) : UniversalRvData, SpacingConfigurationHolder, Serializable {
    override var spacingConfiguration: SpacingConfiguration? = null
    /** The field's width, a dimension resource id. */
    var editTextWidth: Int = 0
}
