package f.a.a.a.scheduling

import android.view.View
import app.ordering.scheduling.SchedulingParamsHolder
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.zomato.ui.lib.data.button.ButtonData

/** The schedule sheet's second button: the order is for now, no slot is kept. */
class SecondaryButtonClickListener(val fragment: OrderScheduleSelectorFragment, val button: ButtonData?) : View.OnClickListener {
    override fun onClick(v: View?) {
        SchedulingParamsHolder.schedulingParams = null
        fragment.onScheduleChosen(button)
    }
}
