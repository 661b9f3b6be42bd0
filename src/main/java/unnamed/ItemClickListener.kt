package unnamed

import android.view.View
import app.ui.snippet.type4.V2Type4CardView
import com.zomato.ui.lib.data.action.ActionItemData

/** A tap on a type-4 card's bottom container (kind 0 an image, 1 the tail button): the container's action goes to the card's interaction. */
class ItemClickListener(
    private val kind: Int,
    private val clickAction: ActionItemData,
    private val view: View,
    private val cardView: V2Type4CardView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        cardView.interaction?.onBottomContainerClicked(clickAction)
    }
}
