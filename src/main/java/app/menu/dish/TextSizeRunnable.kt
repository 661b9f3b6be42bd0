/*
 * Shrinks the out-of-stock tag text when it wraps onto more than one line.
 */
package app.menu.dish

import android.util.TypedValue
import lib.common.utils.helpers.ResourceUtils
import com.library.zomato.ordering.R

internal class TextSizeRunnable(val holder: DishViewHolder) : Runnable {

    override fun run() {
        // lineCount is 0 before the text view is laid out, so the check sees wrapping only when it
        // runs after layout; the new size is given in pixels.
        if (holder.dishOutOfStockTag.lineCount > 1) {
            holder.dishOutOfStockTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionFloat(R.dimen.sushi_textsize_050))
        }
    }

}
