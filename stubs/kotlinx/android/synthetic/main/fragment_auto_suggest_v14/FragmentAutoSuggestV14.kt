// Stand-in for the view properties that the Kotlin Android Extensions plugin (Gradle only)
// generates for fragment_auto_suggest_v14: one property per id, found under the fragment's view
// (null while the fragment has no view, as with the plugin: a safe call skips it, a plain use throws).
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.fragment_auto_suggest_v14

import android.view.View
import androidx.fragment.app.Fragment
import com.library.zomato.ordering.R
import com.library.zomato.ordering.searchv14.viewholders.HorizontalPillView
import com.zomato.ui.lib.molecules.VSearchBar
import com.zomato.ui.lib.organisms.snippets.video.toro.widget.Container

@Suppress("UNCHECKED_CAST")
private fun <T : View?> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.search_recyclerview: Container get() = find(R.id.search_recyclerview)
val Fragment.search_edit_text: VSearchBar get() = find(R.id.search_edit_text)
val Fragment.stickyPillView: HorizontalPillView get() = find(R.id.stickyPillView)
