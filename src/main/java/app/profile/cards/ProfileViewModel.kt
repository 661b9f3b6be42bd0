/*
 * Backs the profile screen by observing the repository's menu-items resource. It turns each
 * loading, success or error state into overlay data, header contents, tab data and one-shot
 * events. Header taps arrive through ProfileHeader.Listener callbacks, which read the current user
 * from the repository, often send an EventTracker event, and post a SingleLiveEvent for the screen
 * to act on. Pager selection drives the start and end of feed sessions. The forever observer added
 * in init is removed in onCleared, along with the repository's FollowManager and UserManager
 * registrations.
 */
package app.profile.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import lib.order.core.analytics.Analytics
import app.analytics.events.EventTracker
import app.commons.utils.events.SingleLiveEvent
import app.feed.FeedSession
import app.follow.FollowManager
import lib.common.utils.network.status.NetworkUtils
import app.preferences.UserPreferences
import app.profile.data.ProfileRepository
import app.profile.tabs.UserTabsData
import com.application.zomato.data.User
import com.application.zomato.tabbed.data.TrackingData
import com.application.zomato.user.profile.model.UserHeaderData
import com.application.zomato.user.usermanager.UserManager
import com.zomato.commons.network.Resource
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.zdatakit.userModals.ExpertSubzone

class ProfileViewModel @JvmOverloads constructor(val repo: ProfileRepository, val trackingData: TrackingData? = null) : ViewModel(), Observer<Resource<*>>, ProfileHeader.Listener, ViewPager.OnPageChangeListener {

    /**
     * Ensures that profile_page_loaded is sent at most once per instance, even if success is
     * delivered repeatedly.
     */
    private var pageLoadTracked = false
    /**
     * Mirrors overlayVisibleData; while it is true, loading and error resources do not post a new
     * overlay.
     */
    private var overlayVisible = false

    val header = ProfileHeader(this)
    val overlayData = MutableLiveData<NitroOverlayData>()
    private val overlayVisibleData = MutableLiveData<Boolean>()
    val pageLoadedEvent = SingleLiveEvent<Void>()
    val retryEvent = SingleLiveEvent<Void>()
    val networkListEvent = SingleLiveEvent<NetworkListData>()
    val foodieProfileEvent = SingleLiveEvent<UserSummary>()
    val expertSubzoneEvent = SingleLiveEvent<ExpertSubzone>()
    val userSummaryEvent = SingleLiveEvent<UserSummary>()
    val profileUserEvent = SingleLiveEvent<User>()
    val userDetailsEvent = SingleLiveEvent<User>()
    val dismissEvent = SingleLiveEvent<Void>()
    val linkEvent = SingleLiveEvent<String>()
    val messageEvent = SingleLiveEvent<String>()
    val feedTapEvent = SingleLiveEvent<Void>()
    val ordersEvent = SingleLiveEvent<Void>()
    val userNameEvent = SingleLiveEvent<String>()
    val userTabsData = MutableLiveData<UserTabsData>()
    /**
     * Last selected pager position, which onPageSelected uses to detect that the user has left
     * page 0.
     */
    private var currentPage = 0
    /**
     * Exposes collapsibleItemLiveData read-only through an identity mapping.
     */
    val notificationsCount: LiveData<Int?>

    init {
        // observeForever has no lifecycle owner, so this registration stays in place until
        // onCleared removes it.
        repo.menuItemsLiveData.observeForever(this)
        notificationsCount = Transformations.map(repo.collapsibleItemLiveData) { it }
        // Starts a feed session at construction, matching the initial page 0.
        FeedSession.start()
    }

    override fun onMessage(message: String?) {
        if (message != null) {
            messageEvent.value = message
        }
    }

    override fun onDismiss() {
        // Void events carry no payload; setting null is what delivers them to observers.
        dismissEvent.value = null
    }

    override fun showUserSummary() {
        // Nothing is posted when the repository has no user.
        repo.getUser()?.run { userSummaryEvent.value = UserSummary(id, _name, _thumb_image, isVerifiedUser, reviewsCount, levelColor) }
    }

    override fun onFollowChanged(isFollowed: Boolean) {
        repo.getUser()?.run {
            val userId = id.toString()
            val event = if (isFollowed) "tapped_follow" else "tapped_un_follow"
            val builder = EventTracker.newBuilder()
            builder.eventName = "user_follow_unfollow"
            builder.triggerPage = "profile_home"
            builder.triggerIdentifier = event
            builder.userId = userId
            builder.entityType = "user"
            builder.actionType = "button_tap"
            builder.extraData = ""
            builder.send()
            // Follow status is stored as 1 for followed and 0 for unfollowed, keyed by the profile
            // user's id.
            FollowManager.setFollowStatus(id, if (isFollowed) 1 else 0)
        }
    }

    override fun onFoodieProfileTapped() {
        val user = repo.getUser()
        if (user != null) {
            val summary = UserSummary(user.id, user._name, user._thumb_image, user.isVerifiedUser, user.reviewsCount, user.levelColor)
            val builder = EventTracker.newBuilder()
            builder.eventName = "profile_foodie_user"
            builder.triggerPage = "profile_home"
            builder.triggerIdentifier = "tapped_profile_foodie"
            builder.userId = user.id.toString()
            builder.entityType = ""
            builder.actionType = "button_tap"
            builder.extraData = ""
            builder.send()
            foodieProfileEvent.value = summary
        }
    }

    override fun onOrdersClicked() {
        ordersEvent.value = null
    }

    override fun onRetryClicked(retryId: Int) {
        retryEvent.value = null
    }

    override fun onFeedClicked() {
        feedTapEvent.value = null
    }

    override fun onFollowersClicked() {
        val user = repo.getUser()
        if (user != null) {
            // Followers use NetworkListData's default position 0, while following uses 1 and the
            // network list uses 2.
            val networkListData = NetworkListData(user.id, user._name, "network_lists", user.followersCount, user.followingCount, user.mutualFollowersCount)
            val builder = EventTracker.newBuilder()
            builder.eventName = "tapped_followers"
            builder.triggerPage = "profile_home"
            builder.triggerIdentifier = "tapped_user_followers"
            builder.userId = user.id.toString()
            builder.entityType = ""
            builder.actionType = "button_tap"
            builder.extraData = ""
            builder.send()
            networkListEvent.setValue(networkListData)
        }
    }

    // Reloads only when nothing is loaded yet, or an unsuccessful result does not belong to the current user
    fun fetchData() {
        val menuItemsData = repo.menuItemsLiveData.value
        if (menuItemsData != null) {
            // A SUCCESS resource never triggers a reload here, whichever user it holds.
            if (menuItemsData.status != Resource.Status.SUCCESS) {
                val user = menuItemsData.data as User?
                if (user == null || user.id != repo.getUserId()) repo.loadProfile()
            }
        } else repo.loadProfile()
    }

    /**
     * Forwards the url, even when it is null, to linkEvent for the screen to open.
     */
    override fun fireDeeplink(url: String?) = linkEvent.setValue(url)

    override fun onUserDetailsClicked() {
        val user = repo.getUser()
        if (user != null) userDetailsEvent.setValue(user)
    }

    override fun onNetworkListClicked() {
        val user = repo.getUser()
        if (user != null) networkListEvent.setValue(
                NetworkListData(user.id, user._name, "network_lists", user.followersCount, user.followingCount, user.mutualFollowersCount, 2))
    }

    /**
     * Removes the forever observer before the model goes away; otherwise the repository LiveData
     * would keep calling onChanged on a cleared model.
     */
    override fun onCleared() {
        repo.menuItemsLiveData.removeObserver(this)
        FollowManager.removeListener(repo)
        UserManager.getInstance().removeObserver(repo)
        super.onCleared()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Selecting 0 restarts the session, and leaving 0 sends feed_session_end. For example, 0→2
     * sends the end event, 2→1 sends nothing, and 1→0 starts a new session.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) FeedSession.start()
        else if (currentPage == 0) {
            val builder = EventTracker.newBuilder()
            builder.eventName = "feed_session_end"
            builder.triggerPage = "profile_home"
            builder.triggerIdentifier = "feed_session_end"
            builder.userId = ""
            builder.entityType = ""
            builder.actionType = ""
            builder.extraData = ""
            builder.send()
        }
        currentPage = position
    }

    override fun onProfileClicked() {
        val user = repo.getUser()
        if (user != null) {
            profileUserEvent.setValue(user)
        }
    }

    private fun setOverlayVisible(visible: Boolean) {
        overlayVisible = visible
        overlayVisibleData.value = visible
    }

    override fun onChanged(resource: Resource<*>?) {
        if (resource == null) return
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                setOverlayVisible(false)
                // The header gets the loaded user, which may be null, together with the logged-in
                // id from UserPreferences.
                header.setItem(UserHeaderData(resource.data as User?, UserPreferences.getUserId()))
                // The tabs are keyed by the repository's user id, not by the id in the resource.
                userTabsData.value = UserTabsData(repo.getUserId(), (resource.data as User?)?.userPageTabs)
                // A success posts overlay type 0; errors use type 1 and loading uses type 2.
                overlayData.value = NitroOverlayData().apply { overlayType = 0 }
                userNameEvent.value = (resource.data as User?)?._name
                pageLoadedEvent.value = null
                // Without trackingData nothing is sent and pageLoadTracked stays false, so a later
                // success with the same instance still sends nothing.
                trackingData?.takeIf { !pageLoadTracked }?.let {
                    Analytics.trackPageEvent("profile_page_loaded", it.source, it.type, it.index.toString(), "passive")
                    pageLoadTracked = true
                }
            }
            Resource.Status.ERROR -> {
                // While the flag is clear, the error overlay is shown: its retry goes through
                // RetryClickListener to fetchData, ncvType is 1 when the network is available and
                // 0 when it is not, and a null message becomes an empty title.
                if (!overlayVisible) {
                    overlayData.setValue(
                            NitroOverlayData().apply {
                                overlayType = 1
                                ncvType = if (NetworkUtils.isNetworkAvailable()) 1 else 0
                                ncvRefreshClickListener = RetryClickListener(this@ProfileViewModel)
                                sizeType = 1
                                noContentViewData.setTitle(resource.message ?: "")
                            })
                    // Unlike the load event, this failure event is sent on each error that shows
                    // the overlay.
                    trackingData?.let { Analytics.trackPageEvent("profile_page_load_failed", it.source, it.type, it.index.toString(), "passive") }
                } else setOverlayVisible(false)
            }
            // Loading shows a progress overlay only while the overlay flag is clear, and it leaves
            // the flag unchanged.
            Resource.Status.LOADING -> if (!overlayVisible) overlayData.setValue(
                    NitroOverlayData().apply {
                        overlayType = 2
                        progressBarType = 1
                        sizeType = 1
                    })
        }
    }

    /**
     * Snapshot of user fields handed to other screens; showUserSummary and onFoodieProfileTapped
     * build it from the same six fields.
     */
    class UserSummary(val userId: Int, val userName: String, val thumbUrl: String, val verified: Boolean, val reviewsCount: Int, val color: String)

    override fun onFollowingClicked() {
        val user = repo.getUser()
        if (user != null) {
            val builder = EventTracker.newBuilder()
            builder.eventName = "tapped_following"
            builder.triggerPage = "profile_home"
            builder.triggerIdentifier = "tapped_user_following"
            builder.userId = user.id.toString()
            builder.entityType = ""
            builder.actionType = "button_tap"
            builder.extraData = ""
            builder.send()
            networkListEvent.setValue(
                    NetworkListData(user.id, user._name, "network_lists", user.followersCount, user.followingCount, user.mutualFollowersCount, 1))
        }
    }

    /**
     * The position defaults to 0, used for followers; following passes 1 and the network list
     * passes 2.
     */
    class NetworkListData(val userId: Int, val userName: String, val type: String, val followersCount: Int, val followingCount: Int, val mutualFollowersCount: Int, val position: Int = 0)

    class ProfileViewModelFactory(private val repo: ProfileRepository, val trackingData: TrackingData? = null) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored, and any requested class receives a ProfileViewModel through an
         * unchecked cast, so this factory serves only ProfileViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfileViewModel(repo, trackingData) as T
    }
}
