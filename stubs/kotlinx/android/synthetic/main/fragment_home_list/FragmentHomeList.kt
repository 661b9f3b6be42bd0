// Stand-in for the view properties that the Kotlin Android Extensions plugin (Gradle only)
// generates for fragment_home_list: one property per id, found under the fragment's view
// (null while the fragment has no view, as with the plugin: a safe call skips it, a plain use throws).
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.fragment_home_list

import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.searchv14.viewholders.HorizontalPillView
import com.zomato.ui.android.sticky.StickyHeadContainer
import com.zomato.ui.lib.organisms.snippets.video.toro.widget.Container

@Suppress("UNCHECKED_CAST")
private fun <T : View?> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.homeRecyclerView: Container get() = find(R.id.homeRecyclerView)
val Fragment.swipe_refresh_layout: SwipeRefreshLayout get() = find(R.id.swipe_refresh_layout)
val Fragment.stickyHeaderContainer: StickyHeadContainer get() = find(R.id.stickyHeaderContainer)
val Fragment.horizontalPillView: HorizontalPillView get() = find(R.id.horizontalPillView)
