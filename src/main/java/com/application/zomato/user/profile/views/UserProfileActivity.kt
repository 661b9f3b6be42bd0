/*
 * Shows one user's profile page. onCreate works out the user id and builds two view models.
 * ProfileViewModel drives the header, tabs, overlay, orders card and page events, and
 * FeedInteractionViewModel drives that user's posts. Finally onCreate calls fetchData. The header
 * redraws through its observable callback. LiveData observers handle the rest: tabs, title, links,
 * toasts and finishing. The posts and the orders card wait for pageLoadedEvent. The feed list is
 * shown only while the first tab is selected. Taps on a post go to feedViewModel, and its LiveData
 * then opens the gallery, the likes fragment or the action sheet.
 */
package com.application.zomato.user.profile.views

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Observable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.commons.events.EventManager
import app.feed.action.FeedActionManager
import app.feed.viewmodel.FeedInteractionViewModel
import app.preferences.UserPreferences
import app.profile.cards.GenericPostViewModel
import app.profile.cards.OrdersCardViewModel
import app.profile.cards.ProfileViewModel
import app.profile.data.ProfileRepository
import app.profile.tabs.UserTabsData
import app.network.api.service.ServiceFactory
import app.review.ReviewUserActionObservable
import com.application.zomato.R
import com.application.zomato.data.User
import com.application.zomato.gallery.ZGallery
import com.application.zomato.tabbed.data.TrackingData
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.feed.data.curator.FeedDataCurator
import com.library.zomato.ordering.feed.ui.fragment.FeedPeopleFragment
import com.library.zomato.ordering.views.ActionsBottomSheet
import com.zomato.restaurantkit.newRestaurant.models.GenericPostData
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.zimageloader.ZImageLoader
import kotlinx.coroutines.Dispatchers

/**
 * A user's profile page (the user of the "USERID" extra, of a app://user?user_id= deep link, or
 * the signed-in user): ProfileViewModel's header, the page's tabs and the orders card, under the
 * overlay that shows loading and a failed load (a tap retries). A card's deep link opens as a
 * VIEW intent. The feed tab lists the user's posts; a post's photos, likes and "More" open the
 * gallery, the people who liked it and its action sheet (FeedInteractionViewModel).
 */
class UserProfileActivity : AppCompatActivity() {

    /**
     * Set once in onCreate. Reading it earlier throws UninitializedPropertyAccessException, and
     * the private setter stops other classes from replacing it.
     */
    lateinit var viewModel: ProfileViewModel
        private set
    /**
     * These views are looked up on first use, so none may be read before setContentView. The !!
     * throws if the layout lacks the id.
     */
    private val overlay by lazy { findViewById<NitroOverlay<NitroOverlayData>>(R.id.profile_overlay)!! }
    private val tabLayout by lazy { findViewById<TabLayout>(R.id.profile_tabs)!! }
    private val follow by lazy { findViewById<Button>(R.id.profile_follow)!! }
    private val feed by lazy { findViewById<LinearLayout>(R.id.profile_feed)!! }
    lateinit var feedViewModel: FeedInteractionViewModel
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        val userId = intent.getIntExtra(EXTRA_USER_ID, intent.data?.getQueryParameter("user_id")?.toIntOrNull() ?: UserPreferences.getUserId())
        // A missing or differently typed extra yields null rather than a ClassCastException.
        val trackingData = intent.getSerializableExtra(EXTRA_TRACKING_DATA) as? TrackingData
        // ViewModelProvider hands back the existing ProfileViewModel after a configuration change,
        // so the factory and its new ProfileRepository are used only on first creation.
        viewModel = ViewModelProvider(this, ProfileViewModel.ProfileViewModelFactory(ProfileRepository(userId), trackingData))
            .get(ProfileViewModel::class.java)
        // The factory ignores modelClass and always builds a FeedInteractionViewModel on
        // Dispatchers.IO, which is why the cast is unchecked.
        feedViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = FeedInteractionViewModel(
                FeedDataCurator(ServiceFactory.create(FeedDataCurator.FeedService::class.java)), EventManager(),
                FeedActionManager(), ReviewUserActionObservable(), Dispatchers.IO) as T
        }).get(FeedInteractionViewModel::class.java)
        feedViewModel.postsLiveData.observe(this) { showPosts(it) }
        // The event carries the post's photos and the tapped index, so the gallery opens at that
        // photo.
        feedViewModel.photoSelectionLiveData.observe(this) { (photos, position) -> startActivity(ZGallery.newIntent(this, photos, position)) }
        feedViewModel.peopleTypeLiveData.observe(this) {
            // The people list goes over the whole content area and onto the back stack, so Back
            // removes it instead of finishing the activity.
            supportFragmentManager.beginTransaction().add(android.R.id.content, FeedPeopleFragment.newInstance(it), PEOPLE_TAG)
                .addToBackStack(PEOPLE_TAG).commit()
        }
        feedViewModel.actionSheetLiveData.observe(this) { ActionsBottomSheet.newInstance(supportFragmentManager, it) }

        viewModel.overlayData.observe(this) { overlay.setItem(it) }
        viewModel.userTabsData.observe(this) { showTabs(it) }
        // Each load event fills the orders card from the repository's user and reloads posts for
        // the userId captured above.
        viewModel.pageLoadedEvent.observe(this) {
            showOrdersCard(viewModel.repo.getUser())
            feedViewModel.loadPosts(userId)
        }
        viewModel.userNameEvent.observe(this) { title = it }
        // A null link is ignored.
        viewModel.linkEvent.observe(this) { url -> url?.let { openDeeplink(it) } }
        viewModel.messageEvent.observe(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        viewModel.dismissEvent.observe(this) { finish() }

        // Any property change, whatever its id, redraws the whole header.
        viewModel.header.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = showHeader()
        })
        findViewById<View>(R.id.profile_name).setOnClickListener { viewModel.header.onNameTapped() }
        follow.setOnClickListener { viewModel.header.onFollowTapped() }
        // Tab 0 shows the feed and every other tab hides it. The listener is added before
        // fetchData, so the selection made in showTabs reaches viewModel.onPageSelected.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.onPageSelected(tab.position)
                feed.visibility = if (tab.position == 0) View.VISIBLE else View.GONE
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Runs last, so every observer and listener above is in place for its results.
        viewModel.fetchData()
    }

    /**
     * Reads the header's current values on each change. For example, followed true shows the
     * unfollow text, and showFollowButton false hides the button.
     */
    private fun showHeader() {
        val header = viewModel.header
        findViewById<TextView>(R.id.profile_name).text = header.name
        findViewById<TextView>(R.id.profile_stats).text =
            getString(R.string.profile_stats, header.followersCount, header.followingCount, header.reviewsCount)
        follow.visibility = if (header.showFollowButton) View.VISIBLE else View.GONE
        follow.setText(if (header.followed) R.string.profile_unfollow else R.string.profile_follow)
    }

    /** The tabs are set once per load: a reload with the same tabs keeps the selected one. */
    private fun showTabs(data: UserTabsData) {
        val titles = data.tabs.orEmpty().map { it.title }
        // Skips the rebuild when the current tab texts equal the new titles. For example, existing
        // tabs [Reviews, Photos] with the same titles return early and keep the selected tab. Null
        // tabs become an empty list, so an empty layout stays as it is.
        if ((0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)?.text?.toString() } == titles) return
        tabLayout.removeAllTabs()
        // Tabs are added unselected and then tab 0 is selected explicitly, so the listener runs
        // for position 0 after a rebuild.
        titles.forEach { tabLayout.addTab(tabLayout.newTab().setText(it), false) }
        tabLayout.getTabAt(0)?.select()
    }

    /**
     * A null user or a user without an orders card hides the card. Otherwise the card's fields go
     * through OrdersCardViewModel, which also receives viewModel.
     */
    private fun showOrdersCard(user: User?) {
        val card = user?.ordersCard
        val view = findViewById<View>(R.id.profile_orders_card)
        if (card == null) {
            view.visibility = View.GONE
            return
        }
        val model = OrdersCardViewModel(card.label, card.title, card.deeplink, viewModel)
        findViewById<TextView>(R.id.profile_orders_title).text = model.title
        findViewById<TextView>(R.id.profile_orders_label).text = model.label
        // The image is only set when the model gives a resource id; otherwise the view keeps its
        // current image.
        model.iconResId?.let { findViewById<ImageView>(R.id.profile_orders_icon).setImageResource(it) }
        view.setOnClickListener { model.card.onClick(it) }
        view.visibility = View.VISIBLE
    }

    /** Each post: its text, its photos (a tap opens the gallery there), its likes and "More". */
    private fun showPosts(posts: List<FeedDataCurator.FeedPost>) {
        // Rows are rebuilt from scratch on each emission, dropping old rows and their listeners.
        feed.removeAllViews()
        posts.forEach { post ->
            val row = LayoutInflater.from(this).inflate(R.layout.item_feed_post, feed, false)
            row.findViewById<TextView>(R.id.post_text).text = post.text
            // A post that has a title shows it, its time and its tag in the tag's colours (GenericPostViewModel).
            val model = GenericPostViewModel(null).apply { setItem(GenericPostData(post.post)) }
            row.findViewById<TextView>(R.id.post_title).apply {
                text = model.title
                visibility = if (model.isBookmarked) View.VISIBLE else View.GONE
            }
            row.findViewById<TextView>(R.id.post_time).text = model.subtitle
            row.findViewById<TextView>(R.id.post_tag).apply {
                text = model.imageUrl
                visibility = if (model.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                setTextColor(model.bookmarkCount)
                setBackgroundColor(model.reviewCount)
            }
            // A null photo list gives no thumbnails.
            val photos = post.photos.orEmpty()
            val strip = row.findViewById<LinearLayout>(R.id.post_photos)
            photos.forEachIndexed { index, photo ->
                strip.addView(ImageView(this).apply {
                    // Each thumbnail is a 64dp square converted to pixels, with an eighth of that
                    // as end margin. At density 2.0 that is 128 px with a 16 px gap.
                    val size = (64 * resources.displayMetrics.density).toInt()
                    layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 8 }
                    setBackgroundColor(0xFFDDDDDD.toInt())
                    // Photos are numbered from 1 in their content descriptions.
                    contentDescription = getString(R.string.feed_post_photo, index + 1)
                    ZImageLoader.loadImage(this, photo.url)
                    // The whole list goes along with the index, so the gallery can page through
                    // all the post's photos.
                    setOnClickListener { feedViewModel.showPhotoGallery(photos, index) }
                })
            }
            row.findViewById<TextView>(R.id.post_likes).apply {
                text = getString(R.string.feed_post_likes, post.likesCount)
                setOnClickListener { feedViewModel.showPeopleLikes(post.id, post.trackingData) }
            }
            row.findViewById<View>(R.id.post_more).apply {
                // The button is hidden when the post has no action sheet. The click checks again
                // and sends a copy whose extraData is the post id, leaving the post's own sheet
                // unchanged.
                visibility = if (post.actionSheet == null) View.GONE else View.VISIBLE
                setOnClickListener { post.actionSheet?.let { feedViewModel.showNextPageActionSheet(it.copy(extraData = post.id)) } }
            }
            feed.addView(row)
        }
    }

    private fun openDeeplink(url: String) {
        try {
            // If no installed app handles the link, the link text is shown as a toast instead of
            // the activity crashing.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, url, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Read in onCreate with getIntExtra, so callers must put an Int under this key.
         */
        const val EXTRA_USER_ID = "USERID"
        const val EXTRA_TRACKING_DATA = "tracking_data"
        private const val PEOPLE_TAG = "feed_people"
    }
}
