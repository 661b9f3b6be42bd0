/*
 * Plays one video full screen in a VideoView. launch() writes the video data, resume position,
 * source, index and landscape flag as extras. onCreate reads back the flag, the data and the
 * position: it sets the orientation first, then the video URI, then seeks and starts. Source and
 * index are carried along but are not read here.
 */
package com.library.zomato.ordering.fullScreenVideoType1.view

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData

/** A video played full screen from where its card stopped, turned landscape when the video asks. */
class FullScreenVideoPlayer0Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the flag, or with it false, the requested orientation is left as it is.
        if (intent.getBooleanExtra(EXTRA_LANDSCAPE, false)) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        val video = VideoView(this)
        setContentView(video)
        (intent.getSerializableExtra(EXTRA_DATA) as? BaseVideoData)?.url?.let { video.setVideoURI(Uri.parse(it)) }
        // The position travels as a Long but seekTo takes an Int, so it is narrowed. With no
        // extra, playback starts at 0.
        video.seekTo(intent.getLongExtra(EXTRA_POSITION, 0L).toInt())
        video.start()
    }

    companion object {
        const val EXTRA_DATA = "video_data"
        const val EXTRA_POSITION = "resume_position"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_INDEX = "index"
        const val EXTRA_LANDSCAPE = "landscape"

        /** Opens the video (data) at the position it reached (playbackInfo); source and index say where it was shown. */
        @JvmStatic
        fun launch(activity: Activity, data: BaseVideoData, playbackInfo: PlaybackInfo, source: Int, index: Int, landscape: Boolean) {
            // The resume position is read from playbackInfo when launch is called, so later
            // progress of the card's player is not passed on.
            activity.startActivity(Intent(activity, FullScreenVideoPlayer0Activity::class.java).putExtra(EXTRA_DATA, data)
                .putExtra(EXTRA_POSITION, playbackInfo.resumePosition).putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_INDEX, index)
                .putExtra(EXTRA_LANDSCAPE, landscape))
        }
    }
}
