package com.application.zomato.user.profile.model

import com.application.zomato.data.User

/** The profile header's data: the shown user and the signed-in user's id (the header of one's own page has no follow button). */
class UserHeaderData(val user: User?, val currentUserId: Int) {
    val isOwnProfile: Boolean
        get() = user != null && user.id == currentUserId
}
