/*
 * Header and subtitle text streams with retry and cancel actions, mixed into
 * LocationAddressActions.
 */
package app.address.ui

import androidx.lifecycle.LiveData

interface LocationTextSource {
    val headerText: LiveData<String>
    val subtitleText: LiveData<String>

    fun onRetry()
    fun onCancel()
}
