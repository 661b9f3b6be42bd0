package com.library.zomato.ordering.data

import java.io.Serializable

/** A dish of a restaurant's menu. */
open class ZMenuItem : Serializable
