package com.library.zomato.ordering.home

import android.view.View
import com.zomato.ui.lib.organisms.snippets.imagetext.type19.ZCarouselGalleryRvData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The home list's rows as they come into view: a carousel gallery tells the view model it was seen. */
class HomeAdapterListener(private val fragment: HomeListFragment) : UniversalAdapter.AdapterListener {
    override fun onViewAttached(item: UniversalRvData, view: View) {
        if (item is ZCarouselGalleryRvData) fragment.viewModel.onCarouselGalleryViewed(item)
    }
}
