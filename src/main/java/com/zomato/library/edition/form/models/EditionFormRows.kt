package com.zomato.library.edition.form.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.inputtext.InputTextData
import com.zomato.ui.lib.data.inputtext.ZInputTypeData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import ui.kit.base.lib.snippets.helper.SpanLayoutConfigHolder
import java.io.Serializable

// The rows of an edition form that belong to a group: a radio group's title, options and the
// fields that an option shows (its children), so that choosing another option can swap them.

/** Where a row stands among the form's groups. */
interface EditionGroupedRow {
    var isChild: Boolean
    var groupID: String?
    var parentGroupID: String?
}

/** A radio option as the server sends it: the ids of the fields it shows while chosen. */
class EditionRadioButtonData(
    @SerializedName("id") @Expose val id: String? = null,
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("is_default_selected") @Expose var isDefaultSelected: Boolean? = null,
    @SerializedName("children_ids") @Expose val snippetChildrenIDs: List<String>? = null
) : Serializable

/** A radio group: its id (the key its choice is posted under), title and options. */
class EditionRadioButtonListData(
    @SerializedName("id") @Expose val id: String? = null,
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("items") @Expose val itemList: List<EditionRadioButtonData>? = null
) : Serializable

/** A text field shown as the child of a radio group. */
class EditionZInputTypeData(inputTextData: InputTextData?, val radioGroupId: String?) : ZInputTypeData(inputTextData), EditionGroupedRow {
    override var isChild: Boolean = false
    override var groupID: String? = null
    override var parentGroupID: String? = null
}

/** A radio option row of group [radioGroupId]. */
class EditionZRadioButtonData(val radioButtonData: EditionRadioButtonData?, val radioGroupId: String?) :
    UniversalRvData, SpanLayoutConfigHolder, EditionGroupedRow, Serializable {
    override var spanLayoutConfig: SpanLayoutConfig? = null
    var layoutConfigData: LayoutConfigData? = null
    override var isChild: Boolean = false
    override var groupID: String? = null
    override var parentGroupID: String? = null
}

/** A group's title row. */
class EditionZTextViewData(val textViewData: ZTextViewItemData) : UniversalRvData, EditionGroupedRow, Serializable {
    override var isChild: Boolean = false
    override var groupID: String? = null
    override var parentGroupID: String? = null
}
