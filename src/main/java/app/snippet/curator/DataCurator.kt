package app.snippet.curator

/** Turns a page's answer into the rows its list shows. */
interface DataCurator {
    fun curate(data: Any?, extraInfo: Any?): List<Any>
}
