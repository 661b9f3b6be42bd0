package app.common.library.helpers.snippets.text

import com.zomato.ui.lib.data.cell.CellItemData
import com.zomato.ui.lib.data.cell.ZCellData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData

/** The title and cell rows that the edition lists build. */
object LocationAddressActions {

    /** A title row of the server's text, at [textSize] and, when given, in the colour resource [colorRes]. */
    fun createTitleRendererData(textData: TextData?, colorRes: Int? = null, textSize: Int = 25): ZTextViewItemRendererData =
        ZTextViewItemRendererData(ZTextViewItemData(ZTextData.createWithDefaults(textSize, textData, textColorResId = colorRes)))

    /** The cells in one horizontal row, each in the group of [parentGroupId]. */
    fun createCellCarouselData(items: List<CellItemData>?, parentGroupId: String?): HorizontalRvData =
        HorizontalRvData(items.orEmpty().map { ZCellData(it, parentGroupId) })
}
