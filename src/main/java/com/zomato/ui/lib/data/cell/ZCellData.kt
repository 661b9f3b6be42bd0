package com.zomato.ui.lib.data.cell

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import ui.kit.base.lib.snippets.helper.SpanLayoutConfigHolder
import java.io.Serializable

/** A selectable cell as the server sends it. */
class CellItemData(
    @SerializedName("id") @Expose val id: String? = null,
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("subtitle") @Expose val subtitleData: TextData? = null,
    @SerializedName("is_selected") @Expose var isSelected: Boolean? = null
) : Serializable

/** Cells under a title; the list's id names their group. */
class CellListData(
    @SerializedName("id") @Expose val id: String? = null,
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("items") @Expose val itemList: List<CellItemData>? = null
) : Serializable

/** A cell row of a list, in the group of [parentGroupId]. */
class ZCellData(val cellData: CellItemData?, val parentGroupId: String?) : UniversalRvData, SpanLayoutConfigHolder, Serializable {
    override var spanLayoutConfig: SpanLayoutConfig? = null
    var layoutConfigData: LayoutConfigData? = null
}
