package com.zomato.ui.android.base

import androidx.lifecycle.LiveData

/** A host that knows how many items its cart holds. */
interface CartCountProvider {
    fun getCartCountLiveData(): LiveData<Int>
}
