package com.zomato.ui.android.tour.models

import java.io.Serializable

/** A guided tour that a snippet asks the screen to show over one of its views. */
open class GuidedTourData : Serializable
