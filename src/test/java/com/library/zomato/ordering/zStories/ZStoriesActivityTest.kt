/*
 * Opens the stories page as the home feed would: story entries are built from rail snippets parsed
 * from JSON, each carrying its open-story post body. The test then checks the error shown for an
 * unknown story, the pages of a known story shown one after another with a page counter, and the
 * pager moving to the next story after the last page.
 */
package com.library.zomato.ordering.zStories

import android.view.View
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.google.gson.Gson
import com.library.zomato.ordering.zStories.data.ZStoryPiggybackData
import com.zomato.ui.lib.data.OpenStoryClickActionData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.V2ImageTextSnippetDataType17
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZStoriesActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Opens the story page as the home feed's stories observer does: each story's post body is
     * its rail snippet's `open_story` click action, read from the feed's JSON.
     */
    private fun open(vararg ids: String): ZStoriesActivity {
        // Each entry gets its list index, its id, and the post body read from the parsed snippet's
        // click action; the body is null when that action's data is not open-story data.
        val stories = ids.mapIndexed { i, id ->
            val json = """{"id": "$id", "click_action": {"type": "open_story", "data": {"post_body": "{\"story_id\": \"$id\"}"}}}"""
            val snippet = Gson().fromJson(json, V2ImageTextSnippetDataType17::class.java)
            ZStoryPiggybackData(i, id, (snippet.clickAction?.actionData as? OpenStoryClickActionData)?.postBody)
        }
        // Starts at the first story.
        val intent = ZStoriesActivity.createIntent(RuntimeEnvironment.getApplication(), ZStoriesPiggybackWrapper(stories, 0))
        return Robolectric.buildActivity(ZStoriesActivity::class.java, intent).setup().get()
    }

    /**
     * Collects every text under the activity's content root.
     */
    private fun ZStoriesActivity.shown(): List<String> = texts(findViewById(android.R.id.content))

    @Test
    fun theStoryPageShowsAStorysPagesInTurnThenTheNextStoryAndAnUnknownStorysError() {
        val gone = open("story_gone")
        // An id the backend does not know shows this message and a Retry control.
        awaitUi { gone.shown().contains("This story is no longer available.") }
        assertTrue(gone.shown().contains("Retry"))

        val activity = open("story_monsoon", "story_desserts")
        awaitUi { activity.shown().contains("Monsoon specials") }
        // The counter shows the first of two pages.
        assertTrue(activity.shown().containsAll(listOf("Hot soups near you", "1/2")))

        // Presses the next control on whichever story fragment is current.
        fun tapNext() = (activity.findCurrentStoryFragment() as ZStoriesParentFragment)
            .requireView().findViewById<View>(R.id.storyNext).performClick()
        tapNext()
        awaitUi { activity.shown().containsAll(listOf("Chai and pakoras", "Ready in 20 minutes", "2/2")) }
        // Past the story's last page the pager moves on to the next story.
        tapNext()
        // A tap past the story's last page moves the pager to index 1, the second story.
        awaitUi { activity.viewPager!!.currentItem == 1 }
    }
}
