package com.application.zomato.tabbed.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import app.consumer.main.tabbed.data.HeaderData
import app.consumer.main.tabbed.home.TabsActivityCallbacks
import app.consumer.main.user.UserUtils
import com.application.zomato.R
import com.application.zomato.app.ZomatoApp
import com.application.zomato.red.planpage.view.GoldPlanPageActivity
import com.application.zomato.tabbed.fragment.TabsFragment
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.data.PageTypeEnum
import com.library.zomato.ordering.data.Tab
import com.library.zomato.ordering.home.HomeListFragment
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.data.text.TextData
import lib.consumer.app.tabbed.data.BackendHomeDataFetcher
import lib.order.core.ordering.location.LocationStore

/**
 * The launcher activity: the home screen. It asks the backend (through HomeRepo) for the tabs of
 * the stored location (on a first launch, once HomeLocationFragment has set one), shows the tabs
 * that HomeViewModel keeps with their badges, and hosts the tab that HomeViewModel selects in a
 * TabsFragment: its location header, search bar, sub-tabs and their pages.
 */
class HomeActivity : AppCompatActivity(), TabsActivityCallbacks, TabsFragment.TabFinder,
    TabsFragment.HeaderDataProvider, HomeListFragment.HomeListHost {

    private lateinit var fetcher: BackendHomeDataFetcher
    lateinit var repo: HomeRepo
        private set
    lateinit var viewModel: HomeViewModel
        private set
    private var tabs: List<Tab> = emptyList()
    private var shownTab = -1
    private val tabLayout by lazy { findViewById<TabLayout>(R.id.home_tabs)!! }
    private val message by lazy { findViewById<TextView>(R.id.home_message)!! }

    /** The header over the tabs: the location that the backend resolved. */
    override var headerData: LiveData<HeaderData>? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        fetcher = BackendHomeDataFetcher((application as ZomatoApp).apiBaseUrl)
        repo = HomeRepo(fetcher)
        viewModel = ViewModelProvider(this, HomeViewModel.Factory(repo)).get(HomeViewModel::class.java)
        headerData = MediatorLiveData<HeaderData>().apply {
            addSource(repo.homeLiveData) { resource ->
                resource?.data?.location?.let { value = HeaderData(HeaderData.TitleData(TextData(it.displayTitle))) }
            }
        }
        viewModel.tabBadges.observe(this) { showTabs(it) }
        viewModel.drawerData.observe(this) { showBadges(it) }
        viewModel.selectedTabIndex.observe(this) { selectTab(it) }
        viewModel.goldPromptTrigger.observe(this) { askToSignIn() }
        // A signed-in user's Gold tab opens the gold plan page (signed out, the prompt above asks to sign in).
        viewModel.isGoldTabSelected.observe(this) { if (it == true && UserUtils.isUserLoggedIn()) startActivity(Intent(this, GoldPlanPageActivity::class.java)) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.onTabSelected(tab.position, tabs.getOrNull(tab.position)?.tabType?.name)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // A location chosen before this screen started is no news: only a later choice refetches.
        val chosenBefore = LocationStore.store.chosenLocation.value
        LocationStore.store.chosenLocation.observe(this) { if (it !== chosenBefore) onLocationChosen() }
        fetchTabs()
    }

    /**
     * The stored location's tabs. Without one (a first launch) HomeLocationFragment asks for the
     * location; the tabs follow once the user has detected or chosen one.
     */
    fun fetchTabs() {
        val stored = LocationStore.store.currentLocation
        if (stored == null) {
            if (supportFragmentManager.findFragmentByTag(LOCATION_TAG) == null) {
                supportFragmentManager.beginTransaction()
                        .add(R.id.home_fragment_container, HomeLocationFragment(), LOCATION_TAG)
                        .commitNow()
            }
            return
        }
        val source = if (repo.isInitialLoad) "app_launch" else "app_home"
        repo.isInitialLoad = false
        repo.setHomeData(Resource.loading())
        fetcher.fetchTabsWithLocation(stored, repo.tabCallback, source, false)
    }

    /** A location was chosen (first launch, or the tab's location header): the tabs of it follow. */
    private fun onLocationChosen() {
        supportFragmentManager.findFragmentByTag(LOCATION_TAG)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        fetchTabs()
    }

    /** The permission prompt was asked for the activity; its answer belongs to the location fragment. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        supportFragmentManager.findFragmentByTag(LOCATION_TAG)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** The tabs that HomeViewModel kept of the backend's answer (HomeRepo's data). */
    private fun showTabs(resource: Resource<List<Tab>>) {
        val response = repo.homeLiveData.value?.data
        when (resource.status) {
            Resource.Status.LOADING -> showMessage(getString(R.string.home_loading))
            Resource.Status.ERROR -> showMessage(response?.message ?: getString(R.string.home_tabs_failed))
            Resource.Status.SUCCESS -> {
                if (response == null) return
                response.location?.city?.let { (application as ZomatoApp).cityId = it.id }
                tabs = resource.data.orEmpty()
                shownTab = -1
                tabLayout.removeAllTabs()
                tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.title), false) }
                tabLayout.visibility = View.VISIBLE
                message.visibility = View.GONE
                tabLayout.getTabAt((response.defaultTabIndex ?: 0).coerceIn(0, maxOf(tabs.size - 1, 0)))?.select()
            }
        }
    }

    /** A tab's badge shows while its flag is set. */
    private fun showBadges(badges: BooleanArray) {
        badges.forEachIndexed { index, badged ->
            val tab = tabLayout.getTabAt(index) ?: return@forEachIndexed
            if (badged) tab.orCreateBadge.isVisible = true else tab.removeBadge()
        }
    }

    /** The selection was withheld (a signed-out user chose Gold): the shown tab stays selected and the login screen opens. */
    private fun askToSignIn() {
        tabLayout.post { tabLayout.getTabAt(shownTab)?.select() }
        showMessage(getString(R.string.home_sign_in_for_gold))
        OrderSDK.getInstance().loginHandler?.login(this, false, "Gold")
    }

    /** The selected tab's page: a TabsFragment for the tab (by its type), which finds it through findTab. */
    private fun selectTab(position: Int) {
        if (position == shownTab) return
        val tab = tabs.getOrNull(position) ?: return
        shownTab = position
        supportFragmentManager.beginTransaction()
                .replace(R.id.home_fragment_container, TabsFragment.newInstance(tab.tabType.name, tab.trackId ?: ""), TABS_TAG)
                .commitNow()
    }

    private fun shownTabsFragment() = supportFragmentManager.findFragmentByTag(TABS_TAG) as? TabsFragment

    override fun findTab(tabId: String?): Tab? = tabs.firstOrNull { it.tabType.name == tabId }

    override fun onPageChanged(position: Int, pageType: PageTypeEnum?) {
        message.visibility = View.GONE
    }

    override fun isSelectedSubTab(subTabPageType: String): Boolean =
        shownTabsFragment()?.isSelectedSubTab(subTabPageType) ?: false

    override fun onGoldModeToggled(searchId: String?, subTabPageType: String) {
        shownTabsFragment()?.onGoldModeToggled(searchId, subTabPageType)
    }

    override fun onPullToRefreshFinished() {
        shownTabsFragment()?.onPullToRefreshFinished()
    }

    private fun showMessage(text: String) {
        message.text = text
        message.visibility = View.VISIBLE
    }

    companion object {
        private const val LOCATION_TAG = "home_location"
        private const val TABS_TAG = "home_tab"
    }
}
