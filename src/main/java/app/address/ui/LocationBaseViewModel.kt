package app.address.ui

import androidx.lifecycle.LiveData

/**
 * Members shared by both address view models; LocationAddressActions and SaveAddressViewModel
 * extend it.
 */
interface LocationBaseViewModel {
    val title: LiveData<String>
    val attribution: LiveData<String>
    val visible: LiveData<Boolean>

    fun onRefresh()
}
