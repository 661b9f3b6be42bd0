package com.zomato.android.book.data

import java.io.Serializable

/**
 * A table-booking offer of a restaurant, as its snippets hand it on: the restaurant (id 0: the table finder), its
 * numbers, and how it takes bookings (its own "medio" slots, or a provider's: ZOMATO_BOOK, SHAWMAN, BOOKATABLE,
 * DIMMI).
 */
class BookingItemModelData(val id: Int = 0,
                           val name: String? = null,
                           val phoneList: List<String>? = null,
                           val isMedioSupport: Boolean = false,
                           val mezzoProvider: String? = null) : Serializable
