package com.library.zomato.ordering.data

import java.io.Serializable

/** The rider that a tip goes to, as the tip cart's answer names them (kept with the tip, read by no page yet). */
class RiderDetails : Serializable
