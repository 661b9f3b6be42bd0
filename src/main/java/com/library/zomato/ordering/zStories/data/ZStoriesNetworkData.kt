package com.library.zomato.ordering.zStories.data

import java.io.Serializable

/** One story as the stories endpoint sends it; no built file reads its fields yet. */
class ZStoriesNetworkData : Serializable
