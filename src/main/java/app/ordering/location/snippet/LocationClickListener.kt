package app.ordering.location.snippet

import android.view.View
import android.widget.FrameLayout
import com.library.zomato.ordering.location.fragment.LocationFragment

/** A tap on the snippet's location: the page handles it, else (null) the location search opens. */
class LocationClickListener(val container: FrameLayout, val fragment: LocationFragment, val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.onLocationClicked() == null) fragment.openLocationSearch()
    }
}
