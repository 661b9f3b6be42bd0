package lib.ui.core.snippets.tabs

import com.google.gson.annotations.SerializedName

/** The tab titles of a tabbed plan snippet. */
class TabbedPlanSnippetData(@SerializedName("tabs") val tabs: List<String>? = null)
