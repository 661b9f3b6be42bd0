/*
 * KitRowData carries a title, a subtitle and a click action, read from JSON under snake-case keys.
 * Its empty subclasses only give each row kind a class of its own, by which a renderer is matched.
 * Each renderer hands MenuRowVR its data class and a function that turns a row into text. The
 * tappable renderers also hand it a forwarding to an optional listener.
 */
package app.modules.ui.lib.utils.rv.renderers

import app.menu.renderers.MenuRowVR
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.progress.ZProgressCircleDataType1
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type25.ZV2ImageTextSnippetDataType25
import java.io.Serializable

/** The kit's rows that show a title and subtitle (image-text list, grid, snippet, section header). */
open class KitRowData(
    @SerializedName("title") @Expose override val title: TextData? = null,
    @SerializedName("subtitle") @Expose override val subtitle: TextData? = null,
    @SerializedName("click_action") @Expose override val clickAction: ActionItemData? = null
) : RowData, Serializable

class ImageTextListData : KitRowData()
class ImageTextGridData : KitRowData()
class ImageTextSnippetData : KitRowData()
class SectionHeaderData : KitRowData()

/** A text row. */
class TextViewItemRenderer : MenuRowVR<ZTextViewItemRendererData>(ZTextViewItemRendererData::class.java, {
    /**
     * The item's text is preferred, and its title is used only when that text is null.
     */
    it.zTextViewItemData.text?.text ?: it.zTextViewItemData.title?.text
})

class ImageTextSnippetType25Renderer :
    MenuRowVR<ZV2ImageTextSnippetDataType25>(ZV2ImageTextSnippetDataType25::class.java, { it.rowText() })

/** A progress circle: its title and the progress (of spanCount columns' width in a grid). */
class ProgressCircleRenderer(val spanCount: Int) : MenuRowVR<ZProgressCircleDataType1>(ZProgressCircleDataType1::class.java, {
    // A null progress value is left out, so the line shows just the title. With a value v, the
    // line reads the title, a space, then v followed by "%".
    listOfNotNull(it.titleData.text, it.progressData?.progressValue?.let { v -> "$v%" }).joinToString(" ")
})

class ImageTextListRenderer(listener: RowClickListener<ImageTextListData>?) :
    MenuRowVR<ImageTextListData>(ImageTextListData::class.java, { it.rowText() }, { listener?.onRowClick(it) })

class ImageTextGridRenderer(listener: RowClickListener<ImageTextGridData>?) :
    MenuRowVR<ImageTextGridData>(ImageTextGridData::class.java, { it.rowText() }, { listener?.onRowClick(it) })

class ImageTextSnippetRenderer(listener: RowClickListener<ImageTextSnippetData>?) :
    MenuRowVR<ImageTextSnippetData>(ImageTextSnippetData::class.java, { it.rowText() }, { listener?.onRowClick(it) })

class SectionHeaderRenderer(listener: RowClickListener<SectionHeaderData>?) :
    MenuRowVR<SectionHeaderData>(SectionHeaderData::class.java, { it.rowText() }, { listener?.onRowClick(it) })
