package app.commons.upload.callbacks

/** Hears uploads start and finish (reviews, photos ...). */
interface UploadListener {
    fun uploadFinished(tabId: Int, location: Int, source: Int, data: Any?, flags: Int, startServiceOnActivityResult: Boolean, locationSource: String?)
    fun uploadStarted(type: Int, status: Int, message: String?, data: Any?)
}
