package com.zomato.ui.lib.data.checkbox

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A check box as the server sends it: its id, title, subtitle, state, and the error when a mandatory one is left empty. */
open class CheckBoxData(
    @SerializedName("id") @Expose val id: String? = null,
    @SerializedName("left_icon") @Expose val leftIcon: IconData? = null,
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("subtitle") @Expose val subtitleData: TextData? = null,
    @SerializedName("is_checked") @Expose var isChecked: Boolean? = null,
    @SerializedName("is_mandatory") @Expose val isMandatory: Boolean? = null,
    @SerializedName("is_disabled") @Expose val isDisabled: Boolean? = null,
    @SerializedName("error_text") @Expose val errorText: TextData? = null,
    /** The boxes that checking this one unchecks. */
    @SerializedName("deselect_ids") @Expose val deselectIDs: List<String>? = null
) : Serializable

/** A list of check boxes under a title. */
class CheckBoxListData(
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("items") @Expose val itemList: List<CheckBoxData>? = null
) : Serializable

/** A check box row of the first style (the server's box with its optional extra texts). */
class ZCheckBox2Data(val checkBoxData: CheckBoxData?, val extraTitle: ZTextData?, val extraSubtitle: ZTextData?) :
    UniversalRvData, Serializable {
    var layoutConfigData: LayoutConfigData? = null
}

/** A check box row: its texts, state and the boxes that checking it unchecks. */
class ZCheckBox3Data(
    val groupId: String?,
    val id: String?,
    val leftIcon: IconData?,
    val title: ZTextData?,
    val subtitle: ZTextData?,
    var isChecked: Boolean,
    val isMandatory: Boolean,
    val isDisabled: Boolean,
    val errorText: ZTextData?,
    val deselectIDs: List<String>?
) : UniversalRvData, SpacingConfigurationHolder, Serializable {
    override var spacingConfiguration: SpacingConfiguration? = null
    /** Whether the row shows its error (a mandatory box left empty at submit). */
    var showError: Boolean = false
}
