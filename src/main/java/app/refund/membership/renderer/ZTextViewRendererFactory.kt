/*
 * Wraps a TextData in the nested data objects that a text view renderer takes, with only the text
 * and gravity set.
 */
package app.refund.membership.renderer

import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData

class ZTextViewRendererFactory {
    fun createRendererData(
        context: Int,
        data: TextData,
        gravity: Int
    ): ZTextViewItemRendererData {
        // Every option besides context, data and gravity is passed as null or 0, and gravity goes
        // in as the ninth argument.
        return ZTextViewItemRendererData(
            ZTextViewItemData(
                ZTextData.createWithDefaults(
                    context,
                    data,
                    null,
                    null,
                    null,
                    null,
                    null, 0, gravity,
                    null, 0, 0, null, null, 0, 0, 0,
                    null,
                    0,
                    0,
                    null
                )
            )
        )
    }


}
