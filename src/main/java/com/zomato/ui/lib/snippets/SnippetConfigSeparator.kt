package com.zomato.ui.lib.snippets

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A separator that the server asks for above or below a snippet: the row to show is its type. */
data class SnippetConfigSeparator(
    @SerializedName("separator") val snippetConfigSeparatorType: SnippetConfigSeparatorType? = null
) : Serializable
