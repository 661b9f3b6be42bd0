/*
 * Loads one restaurant's details and shows each entry of sections() as a tab, with the chosen
 * tab's text in a single content view. The name, tabs and content views are looked up once. The
 * network callback then stores the result, sets the name and builds the tabs. On failure only the
 * name view changes, to an error message, and no tabs appear.
 */
package com.application.zomato.newRestaurant.view

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.network.api.service.ServiceFactory
import com.application.zomato.R
import com.application.zomato.newRestaurant.models.data.v14.RestaurantInfo
import com.google.android.material.tabs.TabLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A restaurant's page of tabs (extra "res_id"): its name over a tab per section of its details (overview,
 * contact, highlights), the chosen tab's lines below. stepperStateLiveData holds the loaded restaurant.
 */
open class TabbedRestaurantActivity : AppCompatActivity() {

    /** The restaurant the page shows, once loaded. */
    class PageState(val data: RestaurantInfo)

    /**
     * Null until a successful reply. It is set before any view is filled.
     */
    var stepperStateLiveData: PageState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tabbed_restaurant)
        val name = findViewById<TextView>(R.id.res_info_name)
        val tabs = findViewById<TabLayout>(R.id.res_info_tabs)
        val content = findViewById<TextView>(R.id.res_info_content)
        ServiceFactory.create(RestaurantInfo.Api::class.java).getInfo(intent.getIntExtra("res_id", 0))
            .enqueue(object : Callback<RestaurantInfo> {
                override fun onResponse(call: Call<RestaurantInfo>, response: Response<RestaurantInfo>) {
                    val info = response.body()
                    if (!response.isSuccessful || info == null) return onFailure(call, RuntimeException())
                    stepperStateLiveData = PageState(info)
                    name.text = info.name
                    val sections = info.sections()
                    // The listener is registered before any tab exists. TabLayout selects the
                    // first tab added to an empty bar, so this listener fills the content with the
                    // Overview lines at once.
                    tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            // Tab positions match the sections indices because tabs are added in
                            // the same order. For example, position 1 shows the contact lines
                            // joined by newlines.
                            content.text = sections[tab.position].second.joinToString("\n")
                        }

                        // Reselecting or leaving a tab leaves the content text as it is. The next
                        // selection replaces it.
                        override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                        override fun onTabReselected(tab: TabLayout.Tab) = Unit
                    })
                    sections.forEach { tabs.addTab(tabs.newTab().setText(it.first)) }
                }

                override fun onFailure(call: Call<RestaurantInfo>, t: Throwable) {
                    name.setText(R.string.res_info_failed)
                }
            })
    }
}
