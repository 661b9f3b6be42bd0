package com.library.zomato.ordering.home.data

import android.os.Parcelable

/** An action that opens a restaurant's menu (resId) with the menu's model already made. */
class SingleServeCartDataModel(val resId: Int? = null, val menuCartModel: Parcelable? = null)
