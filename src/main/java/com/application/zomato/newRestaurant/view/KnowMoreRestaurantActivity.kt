/*
 * Hosts a single RestaurantKnowMoreFragment in a full-screen container built in code, passing on
 * the "restaurant_id" extra; without that extra the activity finishes at once.
 */
package com.application.zomato.newRestaurant.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import common.platform.ui.base.activity.BaseActivity

class KnowMoreRestaurantActivity : BaseActivity() {
    /**
     * Mirrors the container's id so onSaveInstanceState can store it; stays View.NO_ID until
     * onCreate runs.
     */
    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val container = FrameLayout(this)
        // A generated id gives the fragment transaction a target, since this container has no
        // layout resource. The id is kept across recreation so restored fragments find it.
        container.id = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        containerId = container.id
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(container)

        val restaurantId = intent.getStringExtra("restaurant_id")
        if (restaurantId != null) {
            // After recreation the fragment manager restores the fragment itself, so adding
            // another here would stack a duplicate in the same container.
            if (savedInstanceState != null) return
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = RestaurantKnowMoreFragment()
            val bundle = Bundle()
            bundle.putString("restaurant_id", restaurantId)
            fragment.arguments = bundle
            transaction.add(container.id, fragment)
            transaction.commit()
        } else {
            // No restaurant to show, so the activity closes and the empty container is never
            // filled.
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate so the recreated container gets the same id as before.
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    companion object {
        private const val KEY_CONTAINER_ID = "know_more_container_id"
    }
}
