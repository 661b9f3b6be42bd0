package com.application.zomato.newRestaurant.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import common.platform.ui.base.activity.BaseActivity

class KnowMoreRestaurantActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val container = FrameLayout(this)
        // A generated id gives the fragment transaction a target, since this container has no
        // layout resource.
        container.id = View.generateViewId()
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(container)

        val restaurantId = intent.getStringExtra("restaurant_id")
        if (restaurantId != null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = RestaurantKnowMoreFragment()
            val bundle = Bundle()
            bundle.putString("restaurant_id", restaurantId)
            fragment.arguments = bundle
            transaction.add(container.id, fragment)
            transaction.commit()
        } else {
            // Without a restaurant id there is nothing to load, so the screen closes.
            finish()
        }
    }

    companion object {
    }
}
