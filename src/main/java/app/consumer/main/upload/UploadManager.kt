package app.consumer.main.upload

import app.commons.upload.callbacks.UploadListener

/** Keeps the listeners that hear the app's uploads. */
object UploadManager {
    private val callbacks = LinkedHashSet<UploadListener>()

    @JvmStatic
    fun addCallback(listener: UploadListener) {
        callbacks.add(listener)
    }

    @JvmStatic
    fun removeCallback(listener: UploadListener) {
        callbacks.remove(listener)
    }
}
