/*
 * Robolectric test of VideoShowcaseDelegate, placed as the only delegate of a UniversalAdapter on
 * a RecyclerView inside a set-up Activity. A recording Interaction collects the button clicks,
 * tracking lists and completion calls. The test binds one ZVideoShowcaseSnippetData, then drives
 * the card through a container tap, a mute tap, a RESUMED lifecycle payload and a direct
 * end-of-playback call. After each step it checks the interaction, the saved sound choice or the
 * holder's video view model. The ExoPlayer taken from the view model is released at the end.
 */
package video.showcase.holder

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.zomato.ui.lib.R
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.data.VideoConfig
import com.zomato.ui.lib.organisms.snippets.video.utils.DefaultToroPlayerImplementation
import com.zomato.ui.lib.organisms.snippets.video.utils.VideoPreferences
import com.zomato.ui.lib.organisms.snippets.video.viewRenderer.videoshowcase.ZVideoShowcaseSnippetData
import com.zomato.ui.lib.uitracking.TrackingData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoShowcaseDelegateTest {

    private class Interaction : VideoShowcaseDelegate.VideoShowcaseInteraction {
        val clicks = mutableListOf<Pair<ActionItemData?, ZVideoShowcaseSnippetData?>>()
        val tracked = mutableListOf<List<TrackingData>?>()
        val completed = mutableListOf<Pair<String?, String?>>()
        /**
         * Only the tracking list is kept, and the watched time is not recorded.
         */
        override fun trackVideoShowcaseClicked(trackingDataList: List<TrackingData>?, timeWatched: Long) { tracked.add(trackingDataList) }
        override fun onVideoShowcaseButtonClicked(actionItemData: ActionItemData?, snippetData: ZVideoShowcaseSnippetData?) { clicks.add(actionItemData to snippetData) }
        override fun onVideoCompleted(id: String?, videoUrl: String?) { completed.add(id to videoUrl) }
    }

    @Test
    fun showcaseCardBindsItsTextsAndVideoAndReportsTapsCompletionAndLifecycle() {
        // setup() moves the Activity through create, start and resume, so the list set as its
        // content gets attached and laid out.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val interaction = Interaction()
        val adapter = UniversalAdapter(listOf(VideoShowcaseDelegate(interaction)))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        val action = ActionItemData()
        // The video data is built with a null first argument, and the completion check later
        // expects a null URL. The tracking list is empty but not null.
        val data = ZVideoShowcaseSnippetData(
            id = "showcase-7",
            media = BaseVideoData(null, VideoConfig(autoplay = 0, showMute = 1)),
            title = ZTextData.create(22, TextData("Chef's table")),
            subtitle = TextData("Watch how it is made"),
            clickAction = action,
            trackingDataList = emptyList()
        )
        adapter.setData(listOf(data))
        // Idling the main looper lets RecyclerView lay out and bind the item before the holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val holder = list.findViewHolderForAdapterPosition(0) as VideoShowcaseViewHolder
        val card = holder.itemView
        assertEquals("Chef's table", card.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Watch how it is made", card.findViewById<TextView>(R.id.subtitle).text.toString())
        assertEquals(View.GONE, card.findViewById<View>(R.id.showcase_logo_image).visibility)
        // Bound: the row's player layer gave the view model a player, and the item is the view model's video.
        assertSame(data.media, holder.videoVM.videoData)
        // The player is taken once, right after binding, so the later checks and the release all
        // act on the same ExoPlayer. The !! fails the test if binding gave no media controller.
        val player = holder.videoVM.mediaController!!.playerHolder.player as ExoPlayer

        // A tap on the card reaches the interaction with the card's action.
        card.findViewById<View>(R.id.container).performClick()
        assertSame(action, interaction.clicks.single().first)
        assertSame(data, interaction.clicks.single().second)
        // The same tap also reports tracking exactly once, alongside the button callback.
        assertEquals(1, interaction.tracked.size)

        // Mute toggles the saved sound choice and the icon follows.
        val mute = card.findViewById<TextView>(R.id.muteIcon)
        val iconBefore = mute.text.toString()
        // The expected sound state is taken relative to the saved value before the tap, so the
        // test does not depend on the state it starts in.
        val soundBefore = VideoPreferences.prefs.isSoundOn()
        mute.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(!soundBefore, VideoPreferences.prefs.isSoundOn())
        assertNotEquals(iconBefore, mute.text.toString())

        // The list's lifecycle payload resumes the video.
        adapter.notifyItemChanged(0, Lifecycle.State.RESUMED)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.playWhenReady)

        // The end of playback reaches the completion listener with the showcase id and video URL.
        (holder.toroPlayerImplementation as DefaultToroPlayerImplementation).onPlaybackStateChanged(Player.STATE_ENDED)
        assertEquals(listOf<Pair<String?, String?>>("showcase-7" to null), interaction.completed)
        // Completion also shows the replay button.
        assertEquals(View.VISIBLE, holder.videoVM.replayButtonVisibility)
        // Releasing the ExoPlayer stops it from outliving the test.
        player.release()
    }
}
