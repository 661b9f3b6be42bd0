/*
 * Click listener that passes the timer item's clickAction to the holder's ActionListener. It
 * passes null when item is null and does nothing when the holder has no listener.
 */
package app.gold.plan.viewholders

import android.view.View
import app.gold.plan.items.PlanTimerItem

class ActionClickHandler(val holder: PlanItemViewHolder, val item: PlanTimerItem?) : View.OnClickListener{
    override fun onClick(v: View?) {
        holder.clickListener?.onActionClick(item?.clickAction)
    }
}
