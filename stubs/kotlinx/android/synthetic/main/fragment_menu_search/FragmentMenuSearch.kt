// Stand-in for the view properties that the Kotlin Android Extensions plugin (Gradle only)
// generates for fragment_menu_search: one property per id, found under the fragment's view
// (null while the fragment has no view, as with the plugin: a safe call skips it, a plain use throws).
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.fragment_menu_search

import android.view.View
import androidx.fragment.app.Fragment
import com.library.zomato.ordering.R
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.atom.ZTouchInterceptRecyclerView
import com.zomato.ui.lib.molecules.VSearchBar

@Suppress("UNCHECKED_CAST")
private fun <T : View?> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.root: View get() = find(R.id.root)
val Fragment.header: View get() = find(R.id.header)
val Fragment.title: ZTextView get() = find(R.id.title)
val Fragment.closeButton: ZIconFontTextView get() = find(R.id.closeButton)
val Fragment.searchBar: VSearchBar get() = find(R.id.searchBar)
val Fragment.recyclerView: ZTouchInterceptRecyclerView get() = find(R.id.recyclerView)
