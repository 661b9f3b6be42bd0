/*
 * Keeps one MutableLiveData<String> and hands it out through LiveDataProvider as read-only
 * LiveData, so writers and readers share one instance.
 */
package app.address.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class StringLiveDataHolder : LiveDataProvider {
    val stringLiveData = MutableLiveData<String>()

    override fun getLiveData(): LiveData<String> {
        return stringLiveData
    }
}
