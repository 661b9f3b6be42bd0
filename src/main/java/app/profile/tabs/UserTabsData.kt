package app.profile.tabs

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The tabs of a user's profile page (feed first), for the page's pager. */
class UserTabsData(val userId: Int, val tabs: List<UserPageTab>?)

class UserPageTab(@SerializedName("id") val id: String = "", @SerializedName("title") val title: String = "") : Serializable
