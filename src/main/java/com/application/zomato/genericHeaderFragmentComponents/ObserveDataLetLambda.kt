/*
 * When invoked, sets the fragment's overlay to type 0 and makes header_root visible, undoing the
 * INVISIBLE state from onViewInflated; each step is skipped when that view is null.
 */
package com.application.zomato.genericHeaderFragmentComponents

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.application.core.header.RvDataObserver
import kotlinx.android.synthetic.main.fragment_generic_home_header.*

class ObserveDataLetLambda(private val hlgfWrapper: RvDataObserver) :
    Function1<RecyclerView, Unit> {
    override fun invoke(it: RecyclerView) {
        with(hlgfWrapper.fragment) {
            overlay?.setOverlayType(0)
            header_root?.visibility = View.VISIBLE
        }
    }
}
