/*
 * Observer that shows the text of each posted TextData as the fragment's title, passing null when
 * the value or its text is null.
 */
package app.valdalor.listeners

import androidx.lifecycle.Observer
import com.application.zomato.user.genericlisting.view.GenericListingFragment
import com.zomato.ui.lib.data.text.TextData

internal class ListingTitleObserver<T>(
  private val fragment: GenericListingFragment
) : Observer<T> {
  override fun onChanged(item: T) {
    fragment.updateTitle((item as TextData?)?.text)
  }
}
