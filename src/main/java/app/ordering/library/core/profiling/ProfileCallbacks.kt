/*
 * Reports how long profiling calls take to analytics, labelled by server, with one callback made
 * per call that carries its start time.
 */
package app.ordering.library.core.profiling

import lib.order.core.analytics.Analytics
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Sends how long a profiling call took (from startTime), and whether it answered, for a city and network type. */
open class ProfileCallback(private val server: String, private val startTime: Long, private val cityId: Long, private val networkType: String) : Callback<ResponseBody> {
    /**
     * An answer outside 2xx is still timed but counts as failed, since isSuccessful becomes
     * "false".
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) = send(response.isSuccessful.toString())

    /**
     * A call that never answered is timed up to its failure, marked "false".
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) = send("false")

    private fun send(succeeded: String) =
        Analytics.logInfo("server_profile_$server", cityId.toString(), networkType, (System.currentTimeMillis() - startTime).toString(), succeeded)
}

/**
 * Its events go out as server_profile_primary; the secondary one's as server_profile_secondary.
 */
class PrimaryProfileCallback(startTime: Long, cityId: Long, networkType: String) : ProfileCallback("primary", startTime, cityId, networkType)

class SecondaryProfileCallback(startTime: Long, cityId: Long, networkType: String) : ProfileCallback("secondary", startTime, cityId, networkType)
