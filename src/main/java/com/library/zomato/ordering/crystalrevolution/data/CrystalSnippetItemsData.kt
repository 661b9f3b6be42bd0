package com.library.zomato.ordering.crystalrevolution.data

import com.zomato.ui.lib.snippets.SnippetResponseData

/** A section of the order tracking page: the server-driven snippet with its config (identifier, separators, hidden). */
typealias CrystalSnippetItemsData = SnippetResponseData
