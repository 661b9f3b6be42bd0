/*
 * Hides the keyboard, returns the observed location to the calling screen as a RESULT_OK result
 * and closes the activity; a null location is still sent under the extra key.
 */
package app.location.search.callbacks

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity
import lib.commons.helpers.KeyboardUtils

class ActivityLocationObserver<T>(val activity: LocationSearchActivity) : Observer<ZomatoLocation?> {

    override fun onChanged(zomatoLocation: ZomatoLocation?) {
        KeyboardUtils.hideKeyboard(activity)
        val intent = Intent()
        intent.putExtra("extra_zomato_location", zomatoLocation)
        // setResult must run before finish so the result is attached when the activity closes.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
