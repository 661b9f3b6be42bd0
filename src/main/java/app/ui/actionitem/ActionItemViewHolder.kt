/*
 * Looks up six child views of a row by id and gives the row a rounded grey background as soon as
 * it is constructed. Each view field holds the result of a single findViewById call, so a layout
 * that lacks one of the ids leaves that field null rather than failing. The click listener is only
 * stored here. The two nested interfaces declare callbacks that other code implements: one for a
 * button click carrying optional data, one for a chosen action-sheet row.
 */
package app.ui.actionitem

import android.view.View
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.utils.setRoundedBackground

class ActionItemViewHolder(
    val rootView: View,
    val clickListener: ActionItemClickListener?
) {
    val applyDefaultStyle: ZTextView? = rootView.findViewById(R.id.title)
    val adjustsQuantity: ZTextView? = rootView.findViewById(R.id.subtitle)
    val quantityIsValid: ZButton? = rootView.findViewById(R.id.right_action_button)
    val quantityFixed: ZIconFontTextView? = rootView.findViewById(R.id.icon)
    val quantityStep: ZIconFontTextView? = rootView.findViewById(R.id.icon2)
    val quantitySelector: ZRoundedImageView? = rootView.findViewById(R.id.image)

    init {

        // Styling runs once at construction: grey-900 and micro spacing read as whole pixels, both
        // passed to setRoundedBackground.
        val backgroundColor = rootView.getResources().getColor(R.color.sushi_grey_900)
        val cornerRadius = rootView.getResources().getDimensionPixelOffset(R.dimen.sushi_spacing_micro)
        setRoundedBackground(rootView, backgroundColor, cornerRadius.toFloat())
    }

    interface ActionItemClickListener {
        /**
         * The data is nullable, so implementations must accept a click that carries no data.
         */
        fun handleButtonClickInteraction(actionItemData: ActionItemData?)
    }

    /** Told of the action of the row chosen in an action sheet. */
    interface ActionSheetClickListener {
        fun onActionItemClick(actionItemData: ActionItemData)
    }
}
