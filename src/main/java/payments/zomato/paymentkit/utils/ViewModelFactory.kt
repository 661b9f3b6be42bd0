package payments.zomato.paymentkit.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes a page's view model with the given block (run only when none is stored for the page). */
class ViewModelFactory<VM : ViewModel>(private val create: () -> VM) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
}
