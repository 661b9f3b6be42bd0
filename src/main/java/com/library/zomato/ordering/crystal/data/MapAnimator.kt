package com.library.zomato.ordering.crystal.data

import android.animation.Animator

/** The map's running route animations, one set for the app; removeAll stops and drops them. */
class MapAnimator private constructor() {
    private val animators = ArrayList<Animator>()

    fun removeAll() {
        animators.forEach { it.removeAllListeners(); it.cancel() }
        animators.clear()
    }

    companion object {
        private val instance = MapAnimator()

        @JvmStatic
        fun getInstance(): MapAnimator = instance
    }
}
