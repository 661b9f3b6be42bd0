package menucart.deliveryinstruction

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.library.zomato.ordering.menucart.models.CartDeliveryInstructionData
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.action.ActionItemData

/**
 * A tap on a given instruction's contact button (a bottom item of the delivery-instruction row):
 * its action goes to the row's interaction and any voice note playing stops. The button, its icon,
 * row and context are those of the tapped item.
 */
class BottomItemClickListener(
    val action: ActionItemData,
    val button: ZButton,
    val owner: CartDeliveryInstructionView,
    val context: Context,
    val extras: Map<String, Any?>?,
    val leftIcon: IconData?,
    val data: CartDeliveryInstructionData,
    val itemContainer: LinearLayout
) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.interaction?.onDeliveryInstructionActionClicked(data, action)
        owner.pauseAudioPlayers()
    }
}
