/*
 * Builds a scrollable column of text views for one restaurant in code, with no layout file, and
 * fills it from the restaurant/info call. The view is returned before the reply comes, so it
 * starts empty and rows are appended when the callback runs. A failure appends one error line
 * instead.
 */
package com.application.zomato.newRestaurant.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.network.api.service.ServiceFactory
import com.application.zomato.R
import com.application.zomato.newRestaurant.models.data.v14.RestaurantInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Everything about a restaurant (argument "restaurant_id"): its name, then each section's title and lines. */
class RestaurantKnowMoreFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
        }
        // The id arrives as a string. A missing or non-numeric value gives 0, and the request is
        // still sent with res_id 0.
        val resId = requireArguments().getString("restaurant_id")?.toIntOrNull() ?: 0
        ServiceFactory.create(RestaurantInfo.Api::class.java).getInfo(resId).enqueue(object : Callback<RestaurantInfo> {
            override fun onResponse(call: Call<RestaurantInfo>, response: Response<RestaurantInfo>) {
                val info = response.body()
                // An error status or an empty body is routed through onFailure, so both cases show
                // the same message.
                if (!response.isSuccessful || info == null) return onFailure(call, RuntimeException())
                list.addView(TextView(context).apply {
                    text = info.name
                    textSize = 22f
                })
                // Sections come in sections() order. An empty section still shows its title, with
                // no lines under it.
                info.sections().forEach { (title, lines) ->
                    list.addView(TextView(context).apply {
                        text = title
                        textSize = 18f
                    })
                    lines.forEach { line -> list.addView(TextView(context).apply { text = line }) }
                }
            }

            override fun onFailure(call: Call<RestaurantInfo>, t: Throwable) {
                list.addView(TextView(context).apply { setText(R.string.res_info_failed) })
            }
        })
        return ScrollView(context).apply { addView(list) }
    }
}
