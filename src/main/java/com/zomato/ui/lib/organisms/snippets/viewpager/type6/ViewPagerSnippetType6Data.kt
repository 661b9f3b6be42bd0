package com.zomato.ui.lib.organisms.snippets.viewpager.type6

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ViewPagerSnippetType6Data : BaseSnippetData(), UniversalRvData
