/*
 * Server JSON arrives as SliderListData, a title over a list of SliderItemData, and each item
 * holds a SliderValueModel with min, max, step and value. ZSliderSnippetType1Data is the list row,
 * with the title and tag in their display-ready ZTextData and ZTagData forms beside the same kind
 * of SliderValueModel. value is the model's only var, so a moved slider can update it in place
 * while range and step stay fixed. Nothing here checks that value lies within min and max or on a
 * step.
 */
package com.zomato.ui.lib.data.slider

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTagData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A slider's range, step and value. */
class SliderValueModel(
    @SerializedName("min") @Expose val min: Int? = null,
    @SerializedName("max") @Expose val max: Int? = null,
    @SerializedName("step") @Expose val step: Int? = null,
    @SerializedName("value") @Expose var value: Int? = null
) : Serializable

/** A slider as the server sends it. */
class SliderItemData(
    @SerializedName("id") @Expose val id: String? = null,
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("left_icon") @Expose val leftIcon: IconData? = null,
    @SerializedName("tag") @Expose val tagData: TagData? = null,
    @SerializedName("slider") @Expose val sliderValueModel: SliderValueModel? = null
) : Serializable

/** Sliders under a title. */
class SliderListData(
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("items") @Expose val itemList: List<SliderItemData>? = null
) : Serializable

/** A slider row: its title, icon, the tag that shows the value, and the slider's values. */
class ZSliderSnippetType1Data(
    val id: String?,
    val title: ZTextData?,
    val leftIcon: IconData?,
    val tag: ZTagData?,
    val sliderValueModel: SliderValueModel?
) : UniversalRvData, SpacingConfigurationHolder, Serializable {
    /**
     * Required by SpacingConfigurationHolder; the constructor never sets it, so it stays null
     * unless the list's builder assigns one after creating the row.
     */
    override var spacingConfiguration: SpacingConfiguration? = null
}
