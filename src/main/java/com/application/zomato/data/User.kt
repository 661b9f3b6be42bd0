package com.application.zomato.data

import app.profile.tabs.UserPageTab
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A user as the profile page shows it: name, picture, counts, the tabs of the page and the orders card. */
class User : Serializable {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("name")
    var _name: String = ""
    @SerializedName("thumb_image")
    var _thumb_image: String = ""
    @SerializedName("is_verified")
    var isVerifiedUser: Boolean = false
    @SerializedName("reviews_count")
    var reviewsCount: Int = 0
    @SerializedName("level_color")
    var levelColor: String = ""
    @SerializedName("followers_count")
    var followersCount: Int = 0
    @SerializedName("following_count")
    var followingCount: Int = 0
    @SerializedName("mutual_followers_count")
    var mutualFollowersCount: Int = 0
    @SerializedName("notifications_count")
    var notificationsCount: Int? = null
    @SerializedName("tabs")
    var userPageTabs: List<UserPageTab>? = null
    /** The card of the user's orders (null when the user has none). */
    @SerializedName("orders_card")
    var ordersCard: OrdersCard? = null

    class OrdersCard(
        @SerializedName("label") val label: String? = null,
        @SerializedName("title") val title: String = "",
        @SerializedName("deeplink") val deeplink: String? = null
    ) : Serializable
}
