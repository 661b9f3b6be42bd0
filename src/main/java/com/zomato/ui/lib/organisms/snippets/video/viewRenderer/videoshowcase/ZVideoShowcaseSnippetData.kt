package com.zomato.ui.lib.organisms.snippets.video.viewRenderer.videoshowcase

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZVideoShowcaseSnippetData : BaseSnippetData(), UniversalRvData
