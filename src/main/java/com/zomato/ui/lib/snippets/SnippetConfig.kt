package com.zomato.ui.lib.snippets

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** How the server asks a snippet to be placed: the separators above and below it, and whether it is hidden. */
class SnippetConfig(
    @SerializedName("top_separator") val topSeparator: SnippetConfigSeparator? = null,
    @SerializedName("bottom_separator") val bottomSeparator: SnippetConfigSeparator? = null,
    @SerializedName("should_hide") var shouldHide: Boolean? = null,
    /** The section's name, by which actions show, hide or replace it (e.g. "RIDER_INFO"). */
    @SerializedName("identifier") val identifier: String? = null
) : Serializable
