/*
 * Hands ViewModelProvider a new BookingViewModel, whatever class it asks for.
 */
package app.lib.book.core.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zomato.android.book.viewmodels.BookingViewModel

/** Makes the booking screens' view model. */
class BookViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast holds only when modelClass is BookingViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BookingViewModel() as T
}
