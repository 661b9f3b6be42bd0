package com.zomato.ui.lib.organisms.snippets.rescards

import android.view.View
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.organisms.snippets.interactions.RestaurantClickInteraction

/** A tap on the card's first action button: the card and the button's action go to the card's listener. */
open class ButtonClickListener(
    val buttonData: ButtonData,
    val button: ZButton,
    val holder: ZResCardBaseHelper.BaseViewHolder,
    val actionButtons: List<ButtonData>,
    val color: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (holder.interactionListener as? RestaurantClickInteraction)?.onRestaurantClick(holder.data, buttonData.clickAction)
    }
}

/** A tap on the card's second action button. */
class SecondButtonClickListener(
    buttonData: ButtonData,
    button: ZButton,
    holder: ZResCardBaseHelper.BaseViewHolder,
    actionButtons: List<ButtonData>,
    color: Int
) : ButtonClickListener(buttonData, button, holder, actionButtons, color)
