package com.zomato.ui.lib.organisms.snippets.imagetext.type19

import app.commons.ui.kit.snippets.core.items.carousel.CarouselGalleryItem
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A carousel of gallery cards: its cards (each a type and its data) and whether it scrolls by itself. */
class ZCarouselGalleryRvData(
    val data: List<CarouselGalleryItem>? = null,
    val shouldAutoScroll: Boolean? = null
) : BaseSnippetData(), UniversalRvData
