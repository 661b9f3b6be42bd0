/*
 * Collapses the fragment's bottom sheet when run, using whatever sheet behavior the fragment holds
 * at that moment; with none, nothing happens.
 */
package app.edition.dashboard.listeners

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment

class CollapseBottomSheetRunnable(private val fragment: EditionDashboardFragment) : Runnable {
    override fun run() {
        fragment.sheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }
}
