/*
 * Target for scrolling to a snippet: the JSON snippet_id fills the id that IdentifiableItem
 * requires, and the class is Java Serializable.
 */
package com.library.zomato.ordering.crystalrevolution.data.interactions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.interfaces.IdentifiableItem

import java.io.Serializable

data class ScrollToItemActionData(
        @Expose
        @SerializedName("snippet_id")
        override val id: String? = null
) : IdentifiableItem, Serializable
