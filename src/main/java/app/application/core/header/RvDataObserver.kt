package app.application.core.header

import androidx.lifecycle.Observer
import com.application.zomato.genericHeaderFragmentComponents.HomeListGenericHeaderFragment
import com.application.zomato.genericHeaderFragmentComponents.ObserveDataLetLambda
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import kotlinx.android.synthetic.main.fragment_generic_home_header.*

/**
 * Shows the page's list state: a progress overlay while it loads, the no-content overlay (a tap
 * retries) when it failed, and the rows with the header once they came.
 */
class RvDataObserver(val fragment: HomeListGenericHeaderFragment) : Observer<Resource<List<UniversalRvData>>> {
    override fun onChanged(value: Resource<List<UniversalRvData>>) {
        when (value.status) {
            Resource.Status.LOADING -> fragment.overlay?.setOverlayType(2)
            Resource.Status.ERROR -> fragment.overlay?.setOverlayType(1)
            Resource.Status.SUCCESS -> {
                (fragment.homeRecyclerView.adapter as? UniversalAdapter)?.setData(value.data)
                fragment.homeRecyclerView.let(ObserveDataLetLambda(this))
            }
        }
    }
}
