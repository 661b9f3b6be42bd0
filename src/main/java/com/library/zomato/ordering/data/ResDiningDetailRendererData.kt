/*
 * Wraps non-null dining details so they can sit in a universal recycler list.
 */
package com.library.zomato.ordering.data

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

data class ResDiningDetailRendererData(
    val restaurantDiningDetailsData: ResDiningDetailsData
) : UniversalRvData
