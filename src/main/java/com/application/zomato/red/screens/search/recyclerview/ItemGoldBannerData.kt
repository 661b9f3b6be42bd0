package com.application.zomato.red.screens.search.recyclerview

import app.gold.plan.items.ImageDeeplinkItem

/** The plan page's banner row (type 108): an image and the deep link it opens. */
typealias ItemGoldBannerData = ImageDeeplinkItem
