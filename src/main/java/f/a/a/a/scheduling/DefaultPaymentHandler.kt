package f.a.a.a.scheduling

import android.view.View
import app.ordering.scheduling.SchedulingParams
import app.ordering.scheduling.SchedulingParamsHolder
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.zomato.ui.lib.data.button.ButtonData

/** The schedule sheet's main button: the chosen slot becomes the order's schedule; without a chosen slot nothing happens. */
class DefaultPaymentHandler(val fragment: OrderScheduleSelectorFragment, val button: ButtonData?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val slot = fragment.selectedSlotData() ?: return
        SchedulingParamsHolder.schedulingParams = SchedulingParams(slot.slotStart, slot.slotEnd)
        fragment.onScheduleChosen(button)
    }
}
