package com.zomato.ui.lib.organisms.snippets.models

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The list item of the bottom image-subtitle snippet (a separator right after it gets no top gap). */
open class BottomImageSubtitleRendererData : UniversalRvData
