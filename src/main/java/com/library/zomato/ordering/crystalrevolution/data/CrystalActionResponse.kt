package com.library.zomato.ordering.crystalrevolution.data

import java.io.Serializable

/** The reply to an action taken on the order tracking page (its sections come with the view models). */
open class CrystalActionResponse : Serializable
