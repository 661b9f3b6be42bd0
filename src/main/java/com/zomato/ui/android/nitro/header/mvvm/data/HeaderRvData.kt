package com.zomato.ui.android.nitro.header.mvvm.data

import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData

/** A section header row: its title. */
class HeaderRvData @JvmOverloads constructor(@JvmField var title: String? = null) : CustomRecyclerViewData()
