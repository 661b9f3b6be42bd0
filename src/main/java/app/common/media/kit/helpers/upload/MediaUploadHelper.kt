package app.common.media.kit.helpers.upload

import android.content.Context
import app.common.media.kit.helpers.upload.repo.MediaRepository
import java.lang.ref.WeakReference

/** The photo uploads of a page (its context held weakly) through the app's media repository. */
class MediaUploadHelper(val context: WeakReference<Context?>, val repository: MediaRepository)
