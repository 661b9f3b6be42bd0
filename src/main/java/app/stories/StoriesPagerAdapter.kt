/*
 * Supplies the story pager with one new ZStoriesParentFragment per position, taking the count and
 * data from PagerCommunicator. Each fragment gets its position's piggyback data, which may be
 * null, under the key lockdown_piggy_back_data. FragmentStatePagerAdapter saves and removes
 * off-screen pages.
 */
package app.stories

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.library.zomato.ordering.zStories.ZStoriesParentFragment
import androidx.fragment.app.FragmentStatePagerAdapter

class StoriesPagerAdapter(fm: FragmentManager, val communicator: PagerCommunicator) : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {
        return communicator.getStoryCount()
    }

    override fun getItem(position: Int): Fragment {
        val fragment = ZStoriesParentFragment()
        val bundle = Bundle()
        bundle.putSerializable("lockdown_piggy_back_data", communicator.getPiggybackData(position))
        fragment.arguments = bundle
        return fragment
    }
}
