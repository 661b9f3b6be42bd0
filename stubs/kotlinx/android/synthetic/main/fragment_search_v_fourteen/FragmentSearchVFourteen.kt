// Stand-in for the view properties that the Kotlin Android Extensions plugin (Gradle only)
// generates for fragment_search_v_fourteen: one property per id, found under the fragment's view
// (null while the fragment has no view, as with the plugin: a safe call skips it, a plain use throws).
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.fragment_search_v_fourteen

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.searchv14.viewholders.HorizontalPillView
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.android.sticky.StickyHeadContainer
import com.zomato.ui.lib.molecules.VSearchBar
import com.zomato.ui.lib.organisms.snippets.video.toro.widget.Container

@Suppress("UNCHECKED_CAST")
private fun <T : View?> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.search_recyclerview: Container get() = find(R.id.search_recyclerview)
val Fragment.searchNitroOverlay: NitroOverlay<NitroOverlayData> get() = find(R.id.searchNitroOverlay)
val Fragment.stickyHeaderContainer: StickyHeadContainer get() = find(R.id.stickyHeaderContainer)
val Fragment.stickyPillView: HorizontalPillView get() = find(R.id.stickyPillView)
val Fragment.search_bar_top_spacing: View get() = find(R.id.search_bar_top_spacing)
val Fragment.search_edit_text: VSearchBar get() = find(R.id.search_edit_text)
val Fragment.searchBar: VSearchBar get() = find(R.id.searchBar)
val Fragment.toolbarBottomSeparator: View get() = find(R.id.toolbarBottomSeparator)
val Fragment.location_container: FrameLayout get() = find(R.id.location_container)
val Fragment.billBoardLayout: FrameLayout get() = find(R.id.billBoardLayout)
val Fragment.billboard_overlay_view: View get() = find(R.id.billboard_overlay_view)
val Fragment.top_location_search_container: LinearLayout get() = find(R.id.top_location_search_container)
val Fragment.search_app_bar_layout: AppBarLayout get() = find(R.id.search_app_bar_layout)
val Fragment.gold_toggle_container: FrameLayout get() = find(R.id.gold_toggle_container)
