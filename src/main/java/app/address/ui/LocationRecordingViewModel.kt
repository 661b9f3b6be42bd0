/*
 * Recording contract with state, file and time LiveData, plus start, stop and discard actions.
 */
package app.address.ui

import androidx.lifecycle.LiveData

interface LocationRecordingViewModel {
    val recordingState: LiveData<Int>
    val recordedFileLD: LiveData<String>
    val recordingTime: LiveData<String>

    fun startRecording()
    fun stopRecording()
    fun discardRecording()
}
