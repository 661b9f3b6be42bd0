package app.menu.viewmodel

import androidx.lifecycle.LiveData
import com.library.zomato.ordering.home.data.DishSearchCartDataModel
import app.menu.repository.DishSearchCartRepository
import g7.r.d0
import g7.r.e0

class DishSearchCartViewModel(val dishSearchCartRepository: DishSearchCartRepository?) : d0() {

    /**
     * Null when no repository is given, so observers must cope with absent data.
     */
    val dishSearchCartData: LiveData<DishSearchCartDataModel>? = dishSearchCartRepository?.dishSearchCartLiveData

    class DishSearchCartViewModelFactory(val repo: DishSearchCartRepository?) : e0.d() {
        override fun <T : d0> a(modelClass: Class<T>): T {
            return DishSearchCartViewModel(repo) as T
        }
    }
}
