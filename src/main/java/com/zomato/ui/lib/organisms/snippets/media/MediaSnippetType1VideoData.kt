package com.zomato.ui.lib.organisms.snippets.media

import com.zomato.ui.lib.data.video.NetworkVideoData
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData

/** A media snippet's video: the URL and still of a network video. */
class MediaSnippetType1VideoData : BaseVideoData() {
    var thumbnail: String? = null

    fun setFrom(video: NetworkVideoData?) {
        url = video?.url
        thumbnail = video?.thumbnail
    }
}
