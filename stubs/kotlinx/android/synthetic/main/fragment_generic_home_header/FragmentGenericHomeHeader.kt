// Stand-in for the view properties that the Kotlin Android Extensions plugin (Gradle only)
// generates for fragment_generic_home_header: one property per id, found under the fragment's view
// (a fragment without a view throws, as with the plugin's non-null use).
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.fragment_generic_home_header

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.application.zomato.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.atom.ZTextView

private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)!!

val Fragment.header_root: AppBarLayout get() = find(R.id.header_root)
val Fragment.collapsing_root: CollapsingToolbarLayout get() = find(R.id.collapsing_root)
val Fragment.header_title: ZTextView get() = find(R.id.header_title)
val Fragment.header_subtitle: ZTextView get() = find(R.id.header_subtitle)
val Fragment.collapsed_layout: FrameLayout get() = find(R.id.collapsed_layout)
val Fragment.collapse_overlay_view: View get() = find(R.id.collapse_overlay_view)
val Fragment.toolbar_arrow_back: ZTextView get() = find(R.id.toolbar_arrow_back)
val Fragment.collapsed_title: ZTextView get() = find(R.id.collapsed_title)
val Fragment.homeRecyclerView: RecyclerView get() = find(R.id.homeRecyclerView)
val Fragment.homeNitroOverlay: NitroOverlay<NitroOverlayData> get() = find(R.id.homeNitroOverlay)
