package com.library.zomato.ordering.home

/** The page types of the home sub-tabs that the home list treats on their own. */
enum class PageType { PAGE_GROCERY }
