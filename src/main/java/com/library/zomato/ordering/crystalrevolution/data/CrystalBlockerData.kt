package com.library.zomato.ordering.crystalrevolution.data

import java.io.Serializable

/** A blocker that the order tracking page shows over its content, as the server sends it. */
open class CrystalBlockerData : Serializable
