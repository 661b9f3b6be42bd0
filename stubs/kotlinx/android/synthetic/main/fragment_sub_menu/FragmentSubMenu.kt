// Stand-in for the view properties that the Kotlin Android Extensions plugin (Gradle only)
// generates for fragment_sub_menu: one property per id, found under the fragment's view
// (null while the fragment has no view, as with the plugin: a safe call skips it, a plain use throws).
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.fragment_sub_menu

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.library.zomato.ordering.R
import com.zomato.ui.lib.atom.ZSeparator
import com.zomato.ui.android.sticky.StickyHeadContainer
import com.zomato.ui.lib.atom.ZTouchInterceptRecyclerView

@Suppress("UNCHECKED_CAST")
private fun <T : View?> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.root: FrameLayout get() = find(R.id.root)
val Fragment.recyclerView: ZTouchInterceptRecyclerView get() = find(R.id.recyclerView)
val Fragment.sticky_container: StickyHeadContainer get() = find(R.id.sticky_container)
val Fragment.sticky_container_ll: LinearLayout get() = find(R.id.sticky_container_ll)
val Fragment.search_filter_view: View get() = find(R.id.search_filter_view)
val Fragment.filter_header_between_space: View get() = find(R.id.filter_header_between_space)
val Fragment.sticky_header: View get() = find(R.id.sticky_header)
val Fragment.sticky_header_separator: ZSeparator get() = find(R.id.sticky_header_separator)
