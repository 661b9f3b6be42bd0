/*
 * Hides the keyboard, returns the observed address result to the caller as RESULT_OK and finishes
 * the activity; a null address result is placed in the extra unchanged.
 */
package app.location.search.callbacks

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import lib.commons.helpers.KeyboardUtils

class AddressResultObserver<T>(val activity: LocationSearchActivity) : Observer<AddressResultModel?> {

    override fun onChanged(addressResultModel: AddressResultModel?) {
        KeyboardUtils.hideKeyboard(activity)
        val intent = Intent()
        intent.putExtra("extra_user_address", addressResultModel)
        // setResult comes before finish so the caller receives this result.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
