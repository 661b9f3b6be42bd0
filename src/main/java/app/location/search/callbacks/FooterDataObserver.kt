/*
 * Forwards each FooterData value to the action listener obtained from fabList; a null link in that
 * chain skips the call.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import com.library.zomato.ordering.order.address.v2.models.FooterData

class FooterDataObserver<T>(val fragment: LocationSearchFragment) : Observer<FooterData> {

    override fun onChanged(footerData: FooterData) {
        fragment.fabList?.get()?.provideActionListener()?.setFooterData(footerData)
    }
}
