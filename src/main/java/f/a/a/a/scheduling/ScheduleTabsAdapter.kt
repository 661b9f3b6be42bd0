/*
 * Builds the schedule sheet's pager. ScheduleTabsAdapter makes one ScheduleSlotsFragment per day
 * tab and passes it only the tab's index. Each fragment finds its day's data by reaching back
 * through its parent sheet to the pager's adapter. It draws its slot rows and marks the row that
 * matches the sheet's selectedSlot pair of tab and row index. A tap informs the row's handler and
 * then redraws every slot fragment the manager holds, so the mark leaves the old row on other days
 * too.
 */
package f.a.a.a.scheduling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.library.zomato.ordering.R
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.library.zomato.ordering.orderscheduling.ScheduleViewPagerAdapterListener
import com.library.zomato.ordering.orderscheduling.data.SchedulingItemConfig
import com.library.zomato.ordering.orderscheduling.data.SchedulingTimeSelectorData
import com.library.zomato.ordering.orderscheduling.data.SchedulingTimeTabData
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.setZTextDataDefault

/** The schedule sheet's days: a page of slot rows for each. */
class ScheduleTabsAdapter(
    fragmentManager: FragmentManager,
    val data: List<SchedulingTimeTabData>,
    val itemConfig: SchedulingItemConfig?,
    val listener: ScheduleViewPagerAdapterListener
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = data.size
    /**
     * Only the index goes into the arguments, so a fragment recreated from saved state can still
     * find its day through the adapter.
     */
    override fun getItem(position: Int): Fragment = ScheduleSlotsFragment().apply { arguments = Bundle().apply { putInt("tab", position) } }
    override fun getPageTitle(position: Int): CharSequence? = data[position].title?.text
}

/** One day's slots; the chosen one in the selected colour. A tap chooses a slot. */
class ScheduleSlotsFragment : Fragment() {
    private val sheet get() = parentFragment as? OrderScheduleSelectorFragment
    /**
     * This is null until the sheet's view and pager exist, and render then draws nothing.
     */
    private val adapter get() = sheet?.view?.findViewById<ViewPager>(R.id.viewPager)?.adapter as? ScheduleTabsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.order_scheduling_slots, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = render()

    fun render() {
        val list = view?.findViewById<LinearLayout>(R.id.slots) ?: return
        val adapter = adapter ?: return
        val tab = requireArguments().getInt("tab")
        // Clears the earlier rows, so that a redraw does not add a second copy.
        list.removeAllViews()
        // Only SchedulingTimeSelectorData items become rows, and index counts among those items
        // alone.
        adapter.data.getOrNull(tab)?.items?.filterIsInstance<SchedulingTimeSelectorData>()?.forEachIndexed { index, row ->
            val rowView = layoutInflater.inflate(R.layout.order_scheduling_slot, list, false) as ZTextView
            rowView.setZTextDataDefault(row.title)
            // Example: a selectedSlot of (1, 2) marks the third row on the second day.
            rowView.isSelected = sheet?.selectedSlot == tab to index
            val color = if (rowView.isSelected) adapter.itemConfig?.selectedTitleColor else adapter.itemConfig?.unSelectedTitleColor
            // When the config or its colour is missing, the row keeps its layout's text colour.
            requireContext().getColorFromData(color)?.let { rowView.setTextColor(it) }
            rowView.setOnClickListener {
                row.handler.onTimeSlotSelected(tab, index, adapter.listener)
                // Runs after the handler has recorded the choice, so each page redraws with only
                // the new slot marked.
                parentFragmentManager.fragments.filterIsInstance<ScheduleSlotsFragment>().forEach { it.render() }
            }
            list.addView(rowView)
        }
    }
}
