package com.library.zomato.ordering.data

import java.io.Serializable

/** The data of an offer that a restaurant's menu and cart apply; each kind of offer extends it. */
abstract class BaseOfferData : Serializable, Cloneable {
    public override fun clone(): Any = super.clone()
}
