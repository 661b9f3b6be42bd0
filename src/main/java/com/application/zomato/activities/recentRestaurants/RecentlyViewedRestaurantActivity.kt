package com.application.zomato.activities.recentRestaurants

import app.bradalor.navigation.ExtrasPage

/** Recently viewed (the plainest page: what the restaurant page hands it). */
class RecentlyViewedRestaurantActivity : ExtrasPage("Recently viewed")
