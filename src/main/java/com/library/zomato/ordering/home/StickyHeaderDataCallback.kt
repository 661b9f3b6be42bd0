package com.library.zomato.ordering.home

import com.library.zomato.ordering.searchv14.data.HorizontalPillRvData
import com.zomato.ui.android.sticky.StickyHeadContainer
import kotlinx.android.synthetic.main.fragment_home_list.horizontalPillView

/** Binds the home list's pinned pill row into the sticky copy over the list. */
class StickyHeaderDataCallback(private val fragment: HomeListFragment) : StickyHeadContainer.DataCallback {
    override fun onDataChange(position: Int) {
        fragment.horizontalPillView.setData(fragment.adapter.getItem(position) as? HorizontalPillRvData)
    }
}
