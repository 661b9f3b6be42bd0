/*
 * Exercises taps on a profile feed post through a UserProfileActivity opened for user 7. openFeed
 * waits until the feed holds two posts and returns the first, which has a title, a tag, three
 * photos and one like; the second post is plain. Each test clicks one part of that post and
 * follows what it leads to: the gallery activity it starts, the liked-by list shown on the page,
 * or the actions bottom sheet and the arguments it was given.
 */
package com.application.zomato.user.profile.views

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.gallery.ZGallery
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.views.ActionsBottomSheet
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A post's actions on the profile's feed tab, through FeedInteractionViewModel. */
@RunWith(RobolectricTestRunner::class)
class FeedInteractionTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Returns the page with the first post's view; waiting for two children means both posts are
     * bound before any assertion.
     */
    private fun openFeed(): Pair<UserProfileActivity, View> {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java).putExtra(UserProfileActivity.EXTRA_USER_ID, 7)
        val page = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        val feed = page.findViewById<LinearLayout>(R.id.profile_feed)
        awaitUi { feed.childCount == 2 }
        return page to feed.getChildAt(0)
    }

    @Test
    fun aPhotoTapOpensTheGalleryAtThatPhotoOfThePost() {
        val (page, post) = openFeed()
        assertEquals("Sunday brunch at Biryani House", post.findViewById<TextView>(R.id.post_text).text.toString())

        // Child 1 is the second photo, so the gallery opens with all three photos and its counter
        // reads 2 / 3, index 1 shown one-based.
        post.findViewById<ViewGroup>(R.id.post_photos).getChildAt(1).performClick()
        // The started activity is only peeked while waiting, so nextStartedActivity can still
        // consume it below.
        awaitUi { shadowOf(page).peekNextStartedActivity() != null }

        val opened = shadowOf(page).nextStartedActivity
        assertEquals(ZGallery::class.java.name, opened.component?.className)
        @Suppress("UNCHECKED_CAST")
        val photos = opened.getSerializableExtra(ZGallery.EXTRA_PHOTOS) as ArrayList<ZPhotoDetails>
        assertEquals(listOf("ph1", "ph2", "ph3"), photos.map { it.id })
        // Building the gallery from the captured intent checks that the intent's extras select the
        // tapped photo.
        val gallery = Robolectric.buildActivity(ZGallery::class.java, opened).setup().get()
        assertEquals("2 / 3", gallery.findViewById<TextView>(R.id.gallery_counter).text.toString())
    }

    @Test
    fun theLikesOpenThePeopleWhoLikedThePost() {
        val (page, post) = openFeed()
        val likes = post.findViewById<TextView>(R.id.post_likes)
        // The count is joined to a plain "likes" word, so one like reads "1 likes".
        assertEquals("1 likes", likes.text.toString())

        likes.performClick()
        // The people list is looked up on each poll and is null until the tap shows it, hence the
        // safe call.
        awaitUi { page.findViewById<LinearLayout>(R.id.feed_people_list)?.childCount == 1 }

        assertEquals("Liked by", page.findViewById<TextView>(R.id.feed_people_title).text.toString())
        assertEquals("Ravi Menon", (page.findViewById<LinearLayout>(R.id.feed_people_list).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun moreOpensThePostsActionSheetWithThePost() {
        val (page, post) = openFeed()

        post.findViewById<View>(R.id.post_more).performClick()
        awaitUi { page.supportFragmentManager.findFragmentByTag("ActionsBottomSheet") != null }
        // Idling the main looper lets the sheet finish its pending work before its arguments are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = page.supportFragmentManager.findFragmentByTag("ActionsBottomSheet") as ActionsBottomSheet
        val data = sheet.requireArguments().getSerializable("model_data") as com.zomato.ui.lib.data.action.NextPageActionSheetData
        // The sheet's extra data carries the post's id, and each item's deeplink names that same
        // post.
        assertEquals("p31", data.extraData)
        assertEquals(listOf("app://share_post?post_id=p31", "app://report_post?post_id=p31"),
            data.items!!.map { (it.clickAction!!.actionData as com.zomato.ui.lib.data.action.DeeplinkActionData).url })
    }

    @Test
    fun aPostWithATitleShowsItsTitleTimeAndTagInTheTagsColours() {
        val (page, post) = openFeed()
        assertEquals("Brunch review", post.findViewById<TextView>(R.id.post_title).text.toString())
        assertEquals("2 days ago", post.findViewById<TextView>(R.id.post_time).text.toString())
        val tag = post.findViewById<TextView>(R.id.post_tag)
        assertEquals("Review", tag.text.toString())
        // Colours are compared as ARGB ints, so the alpha byte must match as well.
        assertEquals(0xFFFFFFFF.toInt(), tag.currentTextColor)
        assertEquals(0xFF2D7FF9.toInt(), (tag.background as android.graphics.drawable.ColorDrawable).color)
        // The second post has no title or tag, so both views are gone.
        val plain = page.findViewById<LinearLayout>(R.id.profile_feed).getChildAt(1)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.post_title).visibility)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.post_tag).visibility)
    }
}
