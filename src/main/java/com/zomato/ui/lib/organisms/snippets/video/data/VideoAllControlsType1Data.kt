package com.zomato.ui.lib.organisms.snippets.video.data

import com.zomato.ui.lib.data.video.NetworkVideoData

/** A video opened full screen with all its controls: the network video's URL. */
class VideoAllControlsType1Data(val video: NetworkVideoData) : BaseVideoData(video.url)
