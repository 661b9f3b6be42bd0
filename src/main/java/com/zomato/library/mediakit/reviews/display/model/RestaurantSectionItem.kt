package com.zomato.library.mediakit.reviews.display.model

/** An item of a restaurant page's section (the dining details block is one). */
interface RestaurantSectionItem
