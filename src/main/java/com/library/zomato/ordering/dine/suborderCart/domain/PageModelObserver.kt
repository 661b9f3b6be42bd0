/*
 * Observer that forwards each change into a MediatorLiveData through postValue, so changes may
 * come from any thread.
 */
package com.library.zomato.ordering.dine.suborderCart.domain

import com.library.zomato.ordering.dine.suborderCart.data.DineSuborderCartPageModel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class PageModelObserver<T>(private val liveData: MediatorLiveData<DineSuborderCartPageModel>) : Observer<T> {
    override fun onChanged(value: T) {
        // Unchecked cast: at runtime, T values must be page models or null.
        liveData.postValue(value as DineSuborderCartPageModel?)
    }
}
