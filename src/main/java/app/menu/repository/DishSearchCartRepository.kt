package app.menu.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.library.zomato.ordering.home.data.DishSearchCartDataModel

/** The cart a dish search fills for restaurant [resId]: its model is posted once a dish is in it. */
class DishSearchCartRepository(val resId: Int) {
    private val cartLiveData = MutableLiveData<DishSearchCartDataModel>()
    val dishSearchCartLiveData: LiveData<DishSearchCartDataModel> get() = cartLiveData
}
