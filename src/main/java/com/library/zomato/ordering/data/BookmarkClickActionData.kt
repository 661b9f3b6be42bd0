package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A bookmark tap's data: the bookmark state to set. */
class BookmarkClickActionData(@SerializedName("status") var status: Boolean? = null) : Serializable
