package com.zomato.android.book.data

import java.io.Serializable

/** A table-booking offer of a restaurant, as its snippets hand it on; no caller reads a field yet. */
class BookingItemModelData : Serializable
