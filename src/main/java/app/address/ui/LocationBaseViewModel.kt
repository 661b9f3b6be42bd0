/*
 * Base contract shared by the location view models: title, attribution and visibility state, plus
 * a refresh action.
 */
package app.address.ui

import androidx.lifecycle.LiveData

interface LocationBaseViewModel {
    /**
     * out String? accepts an implementation that exposes either LiveData<String> or
     * LiveData<String?>.
     */
    val title: LiveData<out String?>
    val attribution: LiveData<out String?>
    val visible: LiveData<Boolean>

    fun onRefresh()
}
