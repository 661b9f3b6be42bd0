package app.menucart.listeners

import android.view.View
import androidx.viewpager.widget.ViewPager

/** The header photos' pager: a page fades as it slides away. */
class PhotoPageTransformer private constructor() : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = 1f - Math.min(1f, Math.abs(position))
    }

    companion object {
        @JvmStatic
        val instance = PhotoPageTransformer()
    }
}
