package com.library.zomato.ordering.menucart.rv.data.cart

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The cart's separator row that keeps the page's side padding (drawn by CartSeparatorSidePaddingBinder). */
class CartSeparatorSidePaddingData : UniversalRvData
