package app.common.bundle

import android.os.Bundle

/** A page's arguments: the fragment it opens and whether it opens as its own page. */
object ZBundleHelper {
    @JvmStatic
    fun create(fragmentName: String, standalone: Boolean): Bundle = Bundle().apply {
        putString("fragment_name", fragmentName)
        putBoolean("standalone", standalone)
    }
}
