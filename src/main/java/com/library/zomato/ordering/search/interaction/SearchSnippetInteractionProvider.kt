package com.library.zomato.ordering.search.interaction

import app.ordering.lib.main.filters.base.viewmodel.BaseFilterViewModel
import com.library.zomato.ordering.searchv14.viewholders.PillView

/** What a results list's pill rows talk to: the pills' taps, and the list's filter state. */
class SearchSnippetInteractionProvider(
    val pillInteraction: PillView.PillInteraction,
    val filterViewModel: BaseFilterViewModel
)
