package app.ordering.location

import android.view.View
import androidx.fragment.app.Fragment
import com.library.zomato.ordering.location.search.LocationSearchSource

/**
 * What a location container page shows under its location snippet: the child page (found again by
 * [fragmentTag], else made by [createDefaultFragment]), the snippet's first action and the source
 * that its location search is tracked under.
 */
interface LocationDetailProvider {
    val fragmentTag: String
    fun createDefaultFragment(): Fragment?
    val detailFirstActionText: String?
    val detailFirstActionClickListener: View.OnClickListener?
    val locationSearchSource: LocationSearchSource
}
