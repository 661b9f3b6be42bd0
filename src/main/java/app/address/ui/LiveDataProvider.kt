package app.address.ui

import androidx.lifecycle.LiveData

/** Hands out a text stream to observe. */
interface LiveDataProvider {
    fun getLiveData(): LiveData<String>
}
