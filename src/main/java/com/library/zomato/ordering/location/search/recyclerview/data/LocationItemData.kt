package com.library.zomato.ordering.location.search.recyclerview.data

import com.library.zomato.ordering.location.model.ZomatoLocation

/** A row of the location search list: the place it stands for. */
class LocationItemData(var zomatoLocation: ZomatoLocation?)
