package com.application.zomato.tabbed.fragment

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.ui.android.kit.tabs.data.TabAnimationData
import com.library.zomato.ordering.data.Subtab
import com.library.zomato.ordering.home.HomeListFragment
import com.library.zomato.ordering.home.repo.HomeFetcherType
import com.library.zomato.ordering.location.search.LocationSearchSource

/**
 * The pages of a home tab: one home list per sub-tab, fetched for the sub-tab's page type. The
 * pages made are kept by position (getFragment) while they live.
 */
class HomeTabLayoutFragmentPagerAdapter(fm: FragmentManager, private val trackId: String) :
    FragmentStatePagerAdapter(fm) {

    var subtabs: List<Subtab>? = null

    /** What the pages fetch with: the home feed, or the nutrition store on the nutrition tab. */
    var fetcherType: HomeFetcherType = HomeFetcherType.HOME_API

    private val fragments = SparseArray<Fragment>()

    override fun getCount(): Int = subtabs?.size ?: 0

    /** The sub-tab's page: its page type goes with the feed's requests (the page's extra query params). */
    override fun getItem(position: Int): Fragment {
        val pageType = subtabs?.getOrNull(position)?.pageType?.pageType ?: ""
        return HomeListFragment.newInstance(
            hashMapOf("page_type" to pageType),
            fetcherType,
            false,
            pageType,
            LocationSearchSource.ORDER_HOME
        )
    }

    override fun getPageTitle(position: Int): CharSequence? = subtabs?.getOrNull(position)?.title

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragments.put(position, it as Fragment) }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    /** The page made for the position, while it lives. */
    fun getFragment(position: Int): Fragment? = fragments.get(position)

    /** The sub-tab's animated images (its tab view's). */
    fun getTabCallbacks(position: Int): TabAnimationData? = subtabs?.getOrNull(position)?.animationData
}
