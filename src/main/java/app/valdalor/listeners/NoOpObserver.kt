/*
 * Observer that only casts each posted value to a nullable ListingResponse.
 */
package app.valdalor.listeners

import androidx.lifecycle.Observer
import app.valdalor.model.ListingResponse

internal class NoOpObserver<T> : Observer<T> {
  override fun onChanged(t: T) {
    val listingResponse = t as ListingResponse?
  }
}
