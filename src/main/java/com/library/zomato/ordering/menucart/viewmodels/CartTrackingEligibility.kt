package com.library.zomato.ordering.menucart.viewmodels

import com.library.zomato.ordering.menucart.repo.CartRepoImpl

/** Whether a cart's order events are tracked: not for a cart opened before an address (a partner's flow). */
fun isTrackingEligible(repo: CartRepoImpl): Boolean = !repo.isPreAddress
