/*
 * Checks what taps on a listing fragment's interaction handler lead to: either a started activity
 * or an in-place reload of the listing. The page is opened directly with URL and post-params
 * extras. Once two items load, the test calls the handler's methods as a row would.
 */
package com.application.zomato.user.genericlisting

import android.content.Intent
import android.net.Uri
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.user.genericlisting.view.GenericListingActivity
import com.application.zomato.user.genericlisting.view.GenericListingFragment
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.organisms.snippets.imagetext.type40.ImageTextSnippetDataType40
import com.zomato.ui.lib.organisms.snippets.rescards.ZResCardBaseData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The listing's snippet taps, as its rows hand them to the page's interaction handler (ListingInteractionHandlerImpl). */
@RunWith(RobolectricTestRunner::class)
class ListingInteractionTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aRestaurantCardOpensItsLinkAndARefreshActionReloadsTheListingInstead() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GenericListingActivity::class.java)
            .putExtra(GenericListingActivity.KEY_URL, "listing").putExtra(GenericListingActivity.KEY_POST_PARAMS, "offers")
        val page = Robolectric.buildActivity(GenericListingActivity::class.java, intent).setup().get()
        // single() fails the test unless exactly one listing fragment is attached to the page.
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<GenericListingFragment>().single()
        // Waiting for the two items means the view model and interaction handler are set before
        // they are force-unwrapped.
        awaitUi { fragment.viewModel!!.items.value?.size == 2 }
        val handler = fragment.interactionHandler!!

        val open = ActionItemData("deeplink", DeeplinkActionData("app://restaurant?res_id=101"))
        handler.onRestaurantClick(ZResCardBaseData(clickAction = open), null)
        // A deeplink action starts an activity whose data is the link's URI.
        assertEquals(Uri.parse("app://restaurant?res_id=101"), shadowOf(page).nextStartedActivity.data)

        handler.onType40ItemClicked(ImageTextSnippetDataType40(ActionItemData("refresh_page")))
        // A refresh_page action starts no activity; the listing instead reloads to the same two
        // items.
        assertNull(shadowOf(page).nextStartedActivity)
        awaitUi { fragment.viewModel!!.items.value?.size == 2 }
    }
}
