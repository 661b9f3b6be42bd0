/*
 * Plugs video showcase snippets into a recycler adapter. It builds each holder from the inflated
 * layout, the video binding, a view model and a player, all sharing the same video views. It turns
 * `Lifecycle.State` payloads into resume and pause calls on the holder's view model. It also
 * declares the callbacks the host implements to hear about completion, clicks and watch time.
 */
package video.showcase.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.R
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.snippets.video.utils.DefaultToroPlayerImplementation
import com.zomato.ui.lib.organisms.snippets.video.viewRenderer.videoshowcase.VideoShowcaseVM
import com.zomato.ui.lib.organisms.snippets.video.viewRenderer.videoshowcase.ZVideoShowcaseSnippetData
import com.zomato.ui.lib.uitracking.TrackingData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.ui.core.rv.base.ViewHolderBase
import app.ui.recyclerview.adapter.renderer.ViewDelegate
import binding.VideoSnippetBinding
import lib.uikit.data.BasePageData
import java.lang.ref.WeakReference

/**
 * `interaction` is read each time a holder is created, so assigning it later only reaches holders
 * created after that.
 */
class VideoShowcaseDelegate (var interaction: VideoShowcaseInteraction?= null) : ViewDelegate<UniversalRvData>(ZVideoShowcaseSnippetData::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.layout_video_showcase, parent, false)

        val videoDataBinding: VideoSnippetBinding = VideoSnippetBinding.bind(binding.findViewById(R.id.layoutVideoIncludeId))
        // A null interaction fails the type check, so the view model then gets no completion
        // listener. Otherwise the view model holds it only through a weak reference.
        val interactor = if(interaction is VideoCompletionListener) WeakReference(interaction as VideoCompletionListener) else null
        val videoVM = VideoShowcaseVM(videoDataBinding.controlsViewGroup, videoDataBinding.rewindIcon, videoDataBinding.forwardIcon, iVideoCompletionListener = interactor)
        val player = DefaultToroPlayerImplementation(videoDataBinding.layoutVideoBaseIncludeId.playerView, videoVM)
        // The holder also reaches the interaction weakly, and its callbacks are skipped once the
        // reference is empty.
        val interactionReference = WeakReference(this.interaction)
        val viewHolder = VideoShowcaseViewHolder(binding, videoDataBinding, videoVM, player, interactionReference)
        // The picker is set only after the holder exists, because the holder is itself built from
        // this player; the lambda just returns that holder.
        player.setEnginePickerListener { viewHolder }
        videoDataBinding.setViewModel(videoVM)
        return viewHolder
    }

    /**
     * Clicks are attributed to the root of the view's hierarchy, and a null view yields null.
     */
    override fun getClickView(v: View?): View? {
        return v?.rootView
    }

    /**
     * The snippet data serves directly as the tracking provider; the cast relies on this delegate
     * being registered for ZVideoShowcaseSnippetData.
     */
    override fun getTrackingDataProvider(item: UniversalRvData): BasePageData? {
        return item as ZVideoShowcaseSnippetData
    }

    override fun rebindView(item: UniversalRvData, holder: RecyclerView.ViewHolder?, payloads: MutableList<Any>) {
        val videoData = item as ZVideoShowcaseSnippetData
        val viewHolder = holder as ViewHolderBase<*, *>
        // The base rebind runs first, and only after it do lifecycle payloads adjust playback.
        super.rebindView(videoData, viewHolder, payloads)

        payloads.forEach {
            if(it is Lifecycle.State && viewHolder is VideoShowcaseViewHolder) {
                viewHolder.run {
                    // RESUMED is tested first because it also passes `isAtLeast(STARTED)`. So
                    // RESUMED resumes, STARTED pauses, and CREATED or lower leaves playback alone.
                    when {
                        it.isAtLeast(Lifecycle.State.RESUMED) ->  { viewHolder.videoVM.resumeVideo()}
                        it.isAtLeast(Lifecycle.State.STARTED) ->  { viewHolder.videoVM.pauseVideo()}
                    }
                }
            }
        }
    }

    /*
      Use this interface for listening to video completion events
     */
    interface VideoCompletionListener {
        /**
         * Either the id or the video URL may arrive as null.
         */
        fun onVideoCompleted(id: String?, videoUrl: String?)
    }

    /*
      Use this interface for listening video player tracking and completion events
      along-with special interactions specific to this view holder
     */
    interface VideoShowcaseInteraction: VideoCompletionListener {

        /*
          Called on a showcase click with the tracking data and the time the video has been watched.
         */
        fun trackVideoShowcaseClicked(trackingDataList: List<TrackingData>?, timeWatched: Long)

        /*
          Called on a showcase click with its click action and data
         */
        fun onVideoShowcaseButtonClicked(actionItemData: ActionItemData?, snippetData: ZVideoShowcaseSnippetData?)
    }
}
