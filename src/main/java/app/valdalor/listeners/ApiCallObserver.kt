/*
 * Observer that turns each posted pair of API call data and result key into a call to
 * GenericListingActivity.launchApiCall for the fragment's activity.
 */
package app.valdalor.listeners

import androidx.lifecycle.Observer
import com.application.zomato.user.genericlisting.view.GenericListingActivity
import com.application.zomato.user.genericlisting.view.GenericListingFragment
import com.zomato.ui.lib.data.action.ApiCallActionData

internal class ApiCallObserver<T>(
  private val fragment: GenericListingFragment
) : Observer<T> {
  override fun onChanged(item: T) {
    // The value must be a Pair whose first element is ApiCallActionData or null and whose second
    // is a String or null; a null first element gives a null url, params and body.
    val pair = item as Pair<*, *>
    GenericListingActivity.launchApiCall(
      activity = fragment.activity,
      url = (pair.first as ApiCallActionData?)?.url,
      postParams = (pair.first as ApiCallActionData?)?.postParams,
      resultKey = pair.second as String?,
      postBody = (pair.first as ApiCallActionData?)?.postBody
    )
  }
}
