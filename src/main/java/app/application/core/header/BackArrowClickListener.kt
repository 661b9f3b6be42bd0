package app.application.core.header

import android.view.View
import androidx.fragment.app.Fragment

/** The header's back arrow: goes back from the page's activity. */
class BackArrowClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}
