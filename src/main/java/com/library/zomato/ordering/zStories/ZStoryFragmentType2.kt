package com.library.zomato.ordering.zStories

/** The story fragment of a collection whose first page is a text page; it is handed its data under its own key. */
class ZStoryFragmentType2 : ZStoryFragmentType1() {
    override val dataKey = "zstory_type_2_data"
}
