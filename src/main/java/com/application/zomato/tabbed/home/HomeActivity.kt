package com.application.zomato.tabbed.home

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.application.zomato.R
import com.application.zomato.app.ZomatoApp
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.data.Tab
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.data.interfaces.SubtitleDataProvider
import com.zomato.ui.lib.data.interfaces.TitleDataProvider
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import lib.consumer.app.tabbed.data.BackendHomeDataFetcher
import lib.order.core.ordering.location.LocationStore

/**
 * The launcher activity: the home screen. It asks the backend (through HomeRepo) for the tabs of
 * the stored location (on a first launch, once HomeLocationFragment has set one), shows the tabs
 * that HomeViewModel keeps with their badges, and the tab that HomeViewModel selects: its sub-tabs
 * and the first page of the selected sub-tab.
 */
class HomeActivity : AppCompatActivity() {

    private lateinit var fetcher: BackendHomeDataFetcher
    lateinit var repo: HomeRepo
        private set
    lateinit var viewModel: HomeViewModel
        private set
    private var tabs: List<Tab> = emptyList()
    private var shownTab = -1
    private val tabLayout by lazy { findViewById<TabLayout>(R.id.home_tabs)!! }
    private val subtabLayout by lazy { findViewById<TabLayout>(R.id.home_subtabs)!! }
    private val locationTitle by lazy { findViewById<TextView>(R.id.home_location_title)!! }
    private val message by lazy { findViewById<TextView>(R.id.home_message)!! }
    private val content by lazy { findViewById<LinearLayout>(R.id.home_page_content)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        fetcher = BackendHomeDataFetcher((application as ZomatoApp).apiBaseUrl)
        repo = HomeRepo(fetcher)
        viewModel = ViewModelProvider(this, HomeViewModel.Factory(repo)).get(HomeViewModel::class.java)
        viewModel.tabBadges.observe(this) { showTabs(it) }
        viewModel.drawerData.observe(this) { showBadges(it) }
        viewModel.selectedTabIndex.observe(this) { selectTab(it) }
        viewModel.goldPromptTrigger.observe(this) { askToSignIn() }
        repo.detailLiveData.observe(this) { showPage(it) }
        tabLayout.addOnTabSelectedListener(OnSelected { viewModel.onTabSelected(it, tabs.getOrNull(it)?.tabType?.name) })
        subtabLayout.addOnTabSelectedListener(OnSelected { selectSubtab(it) })
        LocationStore.store.chosenLocation.observe(this) { onLocationChosen() }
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

    private fun onLocationChosen() {
        val locationFragment = supportFragmentManager.findFragmentByTag(LOCATION_TAG) ?: return
        supportFragmentManager.beginTransaction().remove(locationFragment).commitNow()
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
                locationTitle.text = response.location?.displayTitle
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

    /** The selection was withheld (a signed-out user chose Gold): the shown tab stays selected. */
    private fun askToSignIn() {
        tabLayout.post { tabLayout.getTabAt(shownTab)?.select() }
        showMessage(getString(R.string.home_sign_in_for_gold))
    }

    /** A tab with more than one sub-tab shows them, the first selected; each sub-tab is a page. */
    private fun selectTab(position: Int) {
        if (position == shownTab) return
        shownTab = position
        val subtabs = tabs.getOrNull(position)?.subtabs.orEmpty()
        subtabLayout.removeAllTabs()
        subtabs.forEach { subtabLayout.addTab(subtabLayout.newTab().setText(it.title), false) }
        subtabLayout.visibility = if (subtabs.size > 1) View.VISIBLE else View.GONE
        subtabLayout.getTabAt(0)?.select()
    }

    private fun selectSubtab(position: Int) {
        val subtab = tabs.getOrNull(tabLayout.selectedTabPosition)?.subtabs?.getOrNull(position) ?: return
        fetcher.pageType = subtab.pageType.id
        // A new page starts from its first token, not from where the last page stopped.
        repo.detailLiveData.value = null
        content.removeAllViews()
        message.visibility = View.GONE
        repo.fetchPage(1)
    }

    private fun showPage(resource: Resource<lib.consumer.app.tabbed.models.HomePageResponse>?) {
        if (resource == null) return
        if (resource.status == Resource.Status.ERROR) {
            showMessage(getString(R.string.home_page_failed))
            return
        }
        // Each snippet's title and subtitle; a list snippet shows its items'.
        resource.data?.snippets?.flatMap { (it.snippetData as? SnippetItemListResponse<*>)?.itemList ?: listOf(it.snippetData) }?.forEach { data ->
            val text = listOfNotNull((data as? TitleDataProvider)?.titleData?.text, (data as? SubtitleDataProvider)?.subtitleData?.text).joinToString("\n")
            if (text.isEmpty()) return@forEach
            content.addView(TextView(this).apply {
                this.text = text
                setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.home_padding))
            })
        }
    }

    private fun showMessage(text: String) {
        message.text = text
        message.visibility = View.VISIBLE
    }

    private class OnSelected(val onSelected: (Int) -> Unit) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = onSelected(tab.position)
        override fun onTabUnselected(tab: TabLayout.Tab) {}
        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    companion object {
        private const val LOCATION_TAG = "home_location"
    }
}
