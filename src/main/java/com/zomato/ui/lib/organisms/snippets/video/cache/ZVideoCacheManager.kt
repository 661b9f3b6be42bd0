package com.zomato.ui.lib.organisms.snippets.video.cache

import android.content.Context
import java.io.File

/** Where the app's video rows keep the video they have loaded: one folder in the app's cache. */
object ZVideoCacheManager {
    fun getCacheDir(context: Context): File = File(context.cacheDir, "video").apply { mkdirs() }
}
