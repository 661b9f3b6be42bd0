package lib.common.ui.android.bridge

/** What a web page's script reports to the app's analytics (a JSON event). */
interface AnalyticsBridge {
    fun track(dataObj: String)
}
