/*
 * Forwards a tap on the add-address row to the adapter's listener, when one is set.
 */
package location.search.adapter

import android.view.View

class AddAddressClickListener(val adapter: LocationSearchAdapter) :
    View.OnClickListener {
    override fun onClick(v: android.view.View) {
        adapter.listener?.onAddAddressClicked()
    }
}
