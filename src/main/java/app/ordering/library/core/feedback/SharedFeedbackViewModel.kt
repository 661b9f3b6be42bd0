package app.ordering.library.core.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * The feedback activity's state shared by its pages: rows handed to the page (itemsEvent), a
 * request to redraw the rows (refreshFlag) and whether the review may be submitted (submitState).
 */
class SharedFeedbackViewModel : ViewModel() {
    val itemsEvent = MutableLiveData<List<UniversalRvData>>()
    val refreshFlag = MutableLiveData<Boolean>()
    val submitState = MutableLiveData<Boolean>()
}
