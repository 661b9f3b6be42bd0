package com.library.zomato.ordering.searchv14.data

/** How much a suggestion row shows: LITE rows sit closer together. */
enum class Version { LITE, FULL }
