package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The signed-in user, as the addresses answer carries it. */
class User(@SerializedName("id") val id: Int = 0) : Serializable
