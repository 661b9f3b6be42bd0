/*
 * Wraps text and button item data, with an optional background colour, into renderer data objects
 * and appends them to a list of UniversalRvData that the caller owns. The add methods change the
 * passed list in place and return nothing. addTextViewItem builds its item through
 * createTextViewRendererData.
 */
package restaurant.snippet.helper

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.zbutton.ZButtonItemData
import com.zomato.ui.lib.data.zbutton.ZButtonItemRendererData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import java.util.ArrayList

class RendererDataBuilder {

    companion object {
        fun createTextViewRendererData(
            zTextViewItemData: ZTextViewItemData,
            bgColor: ColorData?
        ): ZTextViewItemRendererData {
            return ZTextViewItemRendererData(zTextViewItemData = zTextViewItemData, bgColor = bgColor)
        }

        fun addTextViewItem(
            zTextViewItemData: ZTextViewItemData,
            rendererDataList: ArrayList<UniversalRvData>,
            bgColor: ColorData? = null
        ) {
            // The plus-assign on an ArrayList appends at the end, so items keep the order of the
            // calls.
            rendererDataList += createTextViewRendererData(zTextViewItemData, bgColor)
        }

        fun addButtonItem(
            zButtonItemData: ZButtonItemData,
            rendererDataList: ArrayList<UniversalRvData>,
            bgColor: ColorData? = null
        ) {
            rendererDataList += ZButtonItemRendererData(zButtonItemData = zButtonItemData, bgColor = bgColor)
        }
    }
}
