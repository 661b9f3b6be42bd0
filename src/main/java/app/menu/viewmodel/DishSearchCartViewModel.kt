/*
 * Exposes a dish-search cart repository and its cart LiveData to the UI. When the repository is
 * null, both dishSearchCartData and repo are null. The factory ignores the requested class and
 * always returns this view model.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import com.library.zomato.ordering.home.data.DishSearchCartDataModel
import app.menu.repository.DishSearchCartRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DishSearchCartViewModel(val dishSearchCartRepository: DishSearchCartRepository?) : ViewModel() {

    val dishSearchCartData: LiveData<DishSearchCartDataModel>? = dishSearchCartRepository?.dishSearchCartLiveData

    /** The repository under the name the customisation sheet's cart observer reads (its restaurant). */
    val repo: DishSearchCartRepository? get() = dishSearchCartRepository

    class DishSearchCartViewModelFactory(val repo: DishSearchCartRepository?) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DishSearchCartViewModel(repo) as T
        }
    }
}
