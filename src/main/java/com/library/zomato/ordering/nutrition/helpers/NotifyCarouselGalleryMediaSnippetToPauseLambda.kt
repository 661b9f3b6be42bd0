/*
 * Row predicate that is true only for carousel gallery rows, whatever payload is passed.
 */
package com.library.zomato.ordering.nutrition.helpers

import com.zomato.ui.lib.organisms.snippets.imagetext.type19.ZCarouselGalleryRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

object NotifyCarouselGalleryMediaSnippetToPauseLambda : ((UniversalRvData, Any) -> Boolean) {
    override fun invoke(data: UniversalRvData, payload: Any): Boolean {
        return data is ZCarouselGalleryRvData
    }
}
