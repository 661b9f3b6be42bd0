package app.tabs.search

/** What the home search bar hints while empty (the header's typing hint). */
interface SearchHintState {
    val data: SearchHintData?
}

class SearchHintData(val title: String? = null)
