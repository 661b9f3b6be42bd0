package com.zomato.ui.lib.organisms.snippets.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** How a snippet is laid out: the snippet type that renders it. */
open class LayoutData(@SerializedName("snippet_type") val snippetType: String? = null) : Serializable
