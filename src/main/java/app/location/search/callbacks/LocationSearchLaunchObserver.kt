/*
 * Opens the location search: for a non-null config it makes selectLocationContainer visible,
 * builds a LocationSearchFragment with arguments derived from the config and adds that fragment to
 * the container. A null config does nothing.
 */
package app.location.search.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import f.j.b.f.h.a.um
import lib.ui.common.utils.FragmentUtils

class LocationSearchLaunchObserver<T>(val activity: LocationSearchActivity) : Observer<LocationSearchActivityStarterConfig?> {
    override fun onChanged(config: LocationSearchActivityStarterConfig?) {
        config?.let {
            // The container is made visible before the fragment is added so the fragment appears
            // once it is attached.
            activity.binding.selectLocationContainer.visibility = View.VISIBLE
            // The value from um.locationSearchArguments becomes the new fragment's arguments.
            val bundle = um.locationSearchArguments(it)
            val fragment: Fragment = LocationSearchFragment()
            fragment.arguments = bundle
            // The fragment is added through the activity's support fragment manager under the tag
            // "SelectLocationFragment".
            FragmentUtils.addFragment(
                fragment,
                activity.binding.selectLocationContainer.id,
                activity.supportFragmentManager,
                "SelectLocationFragment"
            )
        }
    }
}
