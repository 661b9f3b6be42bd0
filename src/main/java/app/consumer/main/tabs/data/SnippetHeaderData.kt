package app.consumer.main.tabs.data

import com.google.gson.annotations.SerializedName

/** The header that the home screen shows above the search bar's snippets. */
class SnippetHeaderData(@SerializedName("title") val title: String? = null)
