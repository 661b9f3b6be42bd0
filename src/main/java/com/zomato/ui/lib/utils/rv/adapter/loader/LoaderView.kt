package com.zomato.ui.lib.utils.rv.adapter.loader

/** The home list's name for the paginated adapter's footer row. */
typealias LoaderView = com.zomato.ui.lib.utils.rv.adapter.loadmore.LoadMoreView
