/*
 * Holds styled texts, a click action and a timer label for a row of view type 154; timerText is a
 * var, so the label can change after construction.
 */
package app.gold.plan.items

import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.action.ActionItemData as ClickActionData
import lib.ui.data.rv.SavedAddress

class PlanTimerItem(
    val titleData: ZTextData?,
    val subtitleData: ZTextData?,
    val descriptionData: ZTextData?,
    val footerData: ZTextData?,
    startTime: Long,
    endTime: Long,
    val clickAction: ClickActionData?,
    timerText: String
) : SavedAddress {

    var timerText: String = timerText

    override fun getType(): Int {
        return 154
    }
}
