package com.zomato.ui.lib.organisms.snippets.accordion.type1

import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineEntryData
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineRowData

/** A timeline's entry and row under the names the order page uses (the kit's timeline snippet types). */
typealias Timeline = TimelineEntryData
typealias TimelineItem = TimelineRowData
