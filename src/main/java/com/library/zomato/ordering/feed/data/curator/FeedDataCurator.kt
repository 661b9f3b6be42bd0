package com.library.zomato.ordering.feed.data.curator

import com.google.gson.annotations.SerializedName
import com.zomato.restaurantkit.newRestaurant.models.GenericPost
import com.zomato.ui.lib.data.action.NextPageActionSheetData
import com.zomato.ui.lib.uitracking.TrackingData
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import java.io.IOException

/** Fetches a user's feed posts from the backend (on the caller's thread). */
class FeedDataCurator(private val service: FeedService) {

    /** The posts, or null when the backend can't be reached or refuses. */
    fun fetchPosts(userId: Int): List<FeedPost>? = try {
        service.getPosts(userId).execute().body()?.posts
    } catch (e: IOException) {
        null
    }

    interface FeedService {
        @GET("feed/posts")
        fun getPosts(@Query("user_id") userId: Int): Call<FeedPostsResponse>

        @GET("feed/post/likes")
        fun getLikes(@Query("post_id") postId: String): Call<FeedLikesResponse>
    }

    class FeedPostsResponse(@SerializedName("posts") val posts: List<FeedPost>? = null)

    class FeedLikesResponse(@SerializedName("users") val users: List<FeedUser>? = null)

    class FeedUser(@SerializedName("id") val id: Int = 0, @SerializedName("name") val name: String = "")

    /** A post: its text, photos, likes count, its action sheet, the tracking of a likes tap and its title and tag. */
    class FeedPost(
        @SerializedName("id") val id: String = "",
        @SerializedName("text") val text: String? = null,
        @SerializedName("photos") val photos: List<ZPhotoDetails>? = null,
        @SerializedName("likes_count") val likesCount: Int = 0,
        @SerializedName("action_sheet") val actionSheet: NextPageActionSheetData? = null,
        @SerializedName("tracking_data") val trackingData: List<TrackingData>? = null,
        @SerializedName("post") val post: GenericPost? = null
    )
}
