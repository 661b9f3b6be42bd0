package com.zomato.ui.lib.organisms.snippets.media

import android.view.View

/** The view model of a media snippet's video, drawn in playerView; it plays once given its item. */
class MediaSnippetType1VideoVM(val playerView: View, var data: MediaSnippetType1VideoData,
                               val binding: MediaSnippetType1VideoView.Binding, val listener: Any?) : MediaSnippetType1VideoView.VideoViewModel() {
    fun setItem(item: MediaSnippetType1VideoData) {
        data = item
    }
}
