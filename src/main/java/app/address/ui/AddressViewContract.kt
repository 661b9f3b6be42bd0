/*
 * Lists the LiveData state and actions an address screen binds to, such as shimmer, error,
 * location text, save and progress flags, on top of what LocationTextSource provides.
 */
package app.address.ui

import androidx.lifecycle.LiveData

interface AddressViewContract : LocationTextSource {
    val dataType: LiveData<Int>
    val showShimmer: LiveData<Boolean>
    val editLocationVisible: LiveData<Boolean>
    val showError: LiveData<Boolean>
    val location: LiveData<String>
    val locationLabel: LiveData<String>
    val saveEnabled: LiveData<Boolean>
    val progressVisible: LiveData<Boolean>
    val tagEnabled: LiveData<Boolean>

    fun openLocationSearch()
    fun toggleSave()
}
