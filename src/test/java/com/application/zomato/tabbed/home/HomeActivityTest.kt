package com.application.zomato.tabbed.home

import com.application.zomato.app.ZomatoApp
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun appStartShowsHomeScreen() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertSame(activity.application, ZomatoApp.getInstance())
        assertNotNull(activity.findViewById(com.application.zomato.R.id.home_fragment_container))
    }
}
