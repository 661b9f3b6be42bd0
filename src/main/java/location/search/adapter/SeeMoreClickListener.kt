/*
 * Forwards a tap on the see-more button to the adapter's listener, when one is set.
 */
package location.search.adapter

import android.view.View

class SeeMoreClickListener(val mAdapter: LocationSearchAdapter) :
    View.OnClickListener {
    override fun onClick(view: android.view.View) {
        mAdapter.listener?.onSeeMoreClicked()
    }
}
