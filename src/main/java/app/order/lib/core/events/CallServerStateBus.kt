package app.order.lib.core.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.library.zomato.ordering.menucart.models.CallServerStates

/** The latest state of the table's call for its server, for every screen that shows it. */
object CallServerStateBus {
    val stateLD: LiveData<CallServerStates> = MutableLiveData()
}
