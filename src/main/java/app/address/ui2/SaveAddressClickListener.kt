/*
 * Click listener that calls dismissPage on the fragment's viewModel on every click.
 */
package app.address.ui2

import android.view.View
import com.library.zomato.ordering.order.address.v2.views.SaveAddressFragment

class SaveAddressClickListener(val fragment: SaveAddressFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.dismissPage()
    }
}
