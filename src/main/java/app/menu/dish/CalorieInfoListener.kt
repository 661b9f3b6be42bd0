/*
 * Repositions a holder's calorie card whenever the card reports a new size, then sets the holder's
 * vertical padding from half the card's width plus 8dp.
 */
package app.menu.dish

import android.widget.FrameLayout
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.organisms.snippets.helper.CalorieInfoCardView

class CalorieInfoListener(val holder: ExpandableDishViewHolder) : CalorieInfoCardView.SizeChangeListener {

    override fun onSizeChanged(height: Int, width: Int) {
        val layoutParams = holder.calorieInfoCardView.layoutParams as FrameLayout.LayoutParams
        // Centres the card on the image's bottom edge: an expanded image height of 300 and a card
        // height of 80 give a top margin of 260.
        layoutParams.topMargin = holder.expandedImageHeight - height / 2
        holder.calorieInfoCardView.layoutParams = layoutParams
        holder.setVerticalPadding(width / 2 + ViewUtils.dpToPx(8f).toInt())
    }
}
