/*
 * Controls a media player through load, play, pause, stop and release, exposing progress and text
 * as LiveData and handling seek bar changes.
 */
package app.address.ui

import android.widget.SeekBar
import androidx.lifecycle.LiveData

interface MediaPlayerControls: SeekBar.OnSeekBarChangeListener {
    val maxProgress: LiveData<Int>
    val description: LiveData<String>
    val bufferProgress: LiveData<Int>
    val progress: LiveData<Int>
    val titleText: LiveData<String>

    fun load(url: String)
    fun play()
    fun stop()
    fun pause()
    fun release()
}
