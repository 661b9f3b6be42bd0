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

/**
 * A server-sent row of an edition list shown as its title and subtitle (containers, icon texts,
 * selectors, bullets, boxed texts, card pictures, feed items): its margins are set by the curators;
 * a container asks for spacing around it with "add_spacing".
 */
open class EditionSnippetRowData(
    @SerializedName("add_spacing") @Expose val addSpacing: Boolean? = null
) : app.modules.ui.lib.utils.rv.renderers.KitRowData(), com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder {
    override var spacingConfiguration: com.zomato.ui.lib.utils.rv.data.SpacingConfiguration? = null
    var layoutConfigData: LayoutConfigData? = null

    fun shouldAddSpacing(): Boolean = addSpacing == true
}

/** The edition card rows that a card list holds. */
class EditionCardListData(
    @SerializedName("items") @Expose val itemList: List<EditionSnippetRowData>? = null
) : Serializable

/** An edition card row (the card's title and subtitle, its tap action). */
class ZEditionCardSnippetType1Data(val cardData: EditionSnippetRowData) : UniversalRvData, Serializable {
    var layoutConfigData: LayoutConfigData? = null
}

/** A status row: an image, title, subtitle and a tag on the right. */
class CrystalSnippetType6Model(
    @SerializedName("left_image") @Expose val leftImage: com.zomato.ui.lib.data.image.ImageData? = null,
    @SerializedName("title") @Expose val titleData: com.zomato.ui.lib.data.text.TextData? = null,
    @SerializedName("subtitle") @Expose val subtitleData: com.zomato.ui.lib.data.text.TextData? = null,
    @SerializedName("right_tag") @Expose val rightTagData: com.zomato.ui.lib.data.TagData? = null
) : Serializable

class ZEditionCrystalSnippetType6Data(
    val leftImage: com.zomato.ui.lib.data.text.ZImageData?,
    val title: com.zomato.ui.lib.data.text.ZTextData,
    val subtitle: com.zomato.ui.lib.data.text.ZTextData,
    val rightTag: com.zomato.ui.lib.data.text.ZTagData?
) : UniversalRvData, com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder, Serializable {
    override var spacingConfiguration: com.zomato.ui.lib.utils.rv.data.SpacingConfiguration? = null
}

/** A feed row of the edition pages (its title, subtitle and tap action). */
class EditionFeedSnippetType1Data : EditionSnippetRowData()

/** A radio group's options in one grid row. */
class EditionRvGridData(val items: List<com.zomato.library.edition.form.models.EditionZRadioButtonData>) : UniversalRvData, com.zomato.library.edition.form.models.EditionGroupedRow, Serializable {
    override var isChild: Boolean = false
    override var groupID: String? = null
    override var parentGroupID: String? = null
}
