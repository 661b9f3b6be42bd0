package app.common.media.kit.helpers.upload.repo

import android.content.Context

/** Where a page's photo uploads go: one per app (the context's application). */
class MediaRepository private constructor(val context: Context?) {
    companion object {
        private var instance: MediaRepository? = null

        @JvmStatic
        fun getInstance(context: Context?, source: String?): MediaRepository =
            instance ?: MediaRepository(context?.applicationContext).also { instance = it }
    }
}
