package com.zomato.ui.lib.organisms.snippets.viewpager.base

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A pager's row: the pages it turns through. */
interface BaseViewPagerSnippetData<T> : UniversalRvData {
    val items: MutableList<T>?
}
