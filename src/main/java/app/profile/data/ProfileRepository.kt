package app.profile.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.follow.FollowManager
import app.network.api.service.ApiCallback
import app.network.api.service.ServiceFactory
import com.application.zomato.data.User
import com.application.zomato.user.usermanager.UserManager
import com.google.gson.JsonParser
import com.zomato.commons.network.Resource
import lib.common.utils.network.status.NetworkUtils
import retrofit2.Call
import retrofit2.Response

/**
 * Loads a user's profile from the backend into menuItemsLiveData (loading, then the user or the
 * error) and the user's unread notifications count. A follow change of the shown user updates its
 * followers count; a change of the signed-in user's data loads the profile again.
 */
class ProfileRepository(private val userId: Int, private val service: ProfileService = ServiceFactory.create(ProfileService::class.java)) :
    FollowManager.Listener, UserManager.UserObserver {

    private val profile = MutableLiveData<Resource<User>>()
    private val notificationsCount = MutableLiveData<Int?>()

    val menuItemsLiveData: LiveData<Resource<User>> = profile
    val collapsibleItemLiveData: LiveData<Int?> = notificationsCount

    init {
        FollowManager.addListener(this)
        UserManager.getInstance().addObserver(this)
    }

    fun getUserId() = userId

    fun getUser(): User? = profile.value?.data

    fun loadProfile() {
        profile.value = Resource.loading()
        service.getProfile(userId, NetworkUtils.getVersionMap()).enqueue(object : ApiCallback<User>() {
            override fun onResponseImpl(call: Call<User>, response: Response<User>) {
                val user = response.body()
                if (response.isSuccessful && user != null) {
                    notificationsCount.value = user.notificationsCount
                    profile.value = Resource.success(user)
                } else {
                    profile.value = Resource.error(errorMessage(response))
                }
            }

            override fun onFailureImpl(call: Call<User>, t: Throwable?) {
                profile.value = Resource.error(t?.message)
            }
        })
    }

    /** The message of a failed answer's body ({"status": "failed", "message": ...}), if it has one. */
    private fun errorMessage(response: Response<User>): String? = try {
        JsonParser.parseString(response.errorBody()?.string()).asJsonObject.get("message")?.asString
    } catch (e: Exception) {
        null
    }

    override fun onFollowStatusChanged(userId: Int, status: Int) {
        val user = getUser() ?: return
        if (user.id != userId) return
        user.followersCount = maxOf(0, user.followersCount + if (status == 1) 1 else -1)
        profile.value = Resource.success(user)
    }

    override fun onUserChanged() = loadProfile()
}
