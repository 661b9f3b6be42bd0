/*
 * Loads and saves notification preferences through a Retrofit service and publishes each request's
 * outcome to one long-lived LiveData per operation. Each call first posts loading, and its
 * callback then replaces that value with success or error, so observers of getPrefs or
 * getSaveStatus see the whole sequence. Because setValue is used, the triggering methods must run
 * on the main thread.
 */
package app.notification.prefs

import androidx.lifecycle.MutableLiveData

import com.application.zomato.notification.data.NotificationPrefsResponse
import com.application.zomato.notification.data.NotificationSaveResponse
import com.zomato.commons.network.Resource

import app.network.api.service.ApiCallback
import app.network.api.service.ServiceFactory
import lib.common.utils.network.status.NetworkUtils

import lib.common.utils.helpers.Prefs

import retrofit2.Call
import retrofit2.Response

class NotificationPrefsRepositoryImpl : NotificationPrefsRepository {

    /**
     * Every fetch shares this LiveData, so a later fetchPrefs overwrites the earlier result
     * instead of creating a new stream.
     */
    private val prefsResult = MutableLiveData<Resource<NotificationPrefsResponse>>()
    private val saveResult = MutableLiveData<Resource<String>>()

    private val service = ServiceFactory.create(NotificationPrefsService::class.java)

    override fun getSaveStatus() = saveResult
    override fun savePrefs(modifiedPrefsMap: String) {
        // Loading is posted before the request is enqueued, so the UI can show progress even if
        // the request fails at once.
        saveResult.setValue(Resource.loading())
        val call = service.saveSettings(modifiedPrefsMap)
        call?.enqueue(object : ApiCallback<NotificationSaveResponse>() {
            override fun onFailureImpl(call: Call<NotificationSaveResponse>, t: Throwable?) {
                saveResult.setValue(Resource.error())
            }

            override fun onResponseImpl(
                call: Call<NotificationSaveResponse>,
                response: Response<NotificationSaveResponse>?
            ) {
                // A non-2xx response becomes a bare error. A 2xx response with a body is judged by
                // its own status flag, and a missing body is also an error.
                when {
                    response != null && !response.isSuccessful -> {
                        saveResult.setValue(
                            Resource.error()
                        )
                    }

                    response != null -> {
                        val res = response.body()
                        if (res != null)
                            // Only an explicit true counts as success. A false or null status
                            // gives an error that carries the server's message.
                            if (res.status == true)
                                saveResult.setValue(
                                    Resource.success(res.message)
                                )
                            else
                                saveResult.setValue(
                                    Resource.error(res.message)
                                )
                        else
                            saveResult.setValue(Resource.error())
                    }
                }
            }
        })
    }

    override fun getPrefs() = prefsResult
    override fun fetchPrefs() {
        prefsResult.setValue(Resource.loading())
        // The user id falls back to 0 when none is stored, and the version map is sent with it.
        val call = service.getSettings(Prefs.getInt("uid", 0), NetworkUtils.getVersionMap())
        call?.enqueue(object : ApiCallback<NotificationPrefsResponse>() {
            override fun onFailureImpl(call: Call<NotificationPrefsResponse>, t: Throwable?) {
                prefsResult.setValue(Resource.error())
            }

            override fun onResponseImpl(
                call: Call<NotificationPrefsResponse>,
                response: Response<NotificationPrefsResponse>?
            ) {
                when {
                    response != null && !response.isSuccessful -> {
                        prefsResult.setValue(
                            Resource.error()
                        )
                    }

                    // Unlike saving, any 2xx body counts as success without checking a status
                    // field inside it.
                    response != null -> {
                        val res = response.body()
                        if (res != null)
                            prefsResult.setValue(
                                Resource.success(res)
                            )
                        else
                            prefsResult.setValue(Resource.error())
                    }
                }
            }
        })
    }
}
