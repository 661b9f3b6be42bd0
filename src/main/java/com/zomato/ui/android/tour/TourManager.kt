/*
 * Runs a step-by-step tour: addTarget queues views with their texts, init gives the activity and
 * config, and show() lays a dim full-screen layer on the activity's content with a card just below
 * the head of the queue. The card's button calls next(), which drops the head and shows the next
 * target; after the last one, finish() removes the layer and notifies both listeners.
 */
package com.zomato.ui.android.tour

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zomato.ui.android.tour.models.TourConfig
import java.lang.ref.WeakReference

/**
 * A guided tour over an activity: each target is a view with a title and a subtitle; show() puts
 * a dimmed layer over the activity's content with the first target's texts next to the target and
 * a button (buttonTextRes) that moves to the next target and, after the last, ends the tour.
 */
class TourManager {

    interface TourListener {
        fun onTourFinished()
    }

    private class Target(val view: WeakReference<View>, val title: String, val subtitle: String)

    /**
     * Held weakly, like the target views; once the activity is gone, show() does nothing.
     */
    private var activityRef = WeakReference<Activity>(null)
    private var config: TourConfig? = null
    private val targets = mutableListOf<Target>()
    private var finishListener: (() -> Unit)? = null
    /**
     * Kept so that a repeated show() swaps the overlay instead of stacking another one.
     */
    private var layer: View? = null
    var tourListener: TourListener? = null
    var buttonTextRes: Int = 0

    fun init(activity: Activity, config: TourConfig) {
        activityRef = WeakReference(activity)
        this.config = config
    }

    fun setOnTourFinishListener(listener: () -> Unit) {
        finishListener = listener
    }

    fun addTarget(view: View, title: String, subtitle: String) {
        targets.add(Target(WeakReference(view), title, subtitle))
    }

    /**
     * With no targets queued, this ends the tour at once, so the finish listeners fire even though
     * nothing was shown.
     */
    fun show() {
        val activity = activityRef.get() ?: return
        val target = targets.firstOrNull() ?: return finish()
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        layer?.let { root.removeView(it) }
        val location = IntArray(2).also { target.view.get()?.getLocationInWindow(it) }
        val card = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            isClickable = true
            addView(TextView(activity).apply { text = target.title })
            addView(TextView(activity).apply { text = target.subtitle })
            addView(Button(activity).apply {
                if (buttonTextRes != 0) setText(buttonTextRes)
                setOnClickListener { next() }
            })
        }
        layer = FrameLayout(activity).apply {
            setBackgroundColor(0x99000000.toInt())
            // Clickable so that touches stop at the layer; the card is clickable too, so taps on
            // it don't count as outside taps.
            isClickable = true
            if (config?.dismissOnTouchOutside == true) setOnClickListener { finish() }
            addView(card, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP).apply {
                // The card's top meets the target's bottom: a target at window y 300 that is 120
                // px tall gives a margin of 420. A collected target gives 0, since its location
                // stays at zero.
                topMargin = location[1] + (target.view.get()?.height ?: 0)
            })
        }
        root.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun next() {
        if (targets.isNotEmpty()) targets.removeAt(0)
        if (targets.isEmpty()) finish() else show()
    }

    /**
     * Calls the lambda listener before the interface listener.
     */
    private fun finish() {
        layer?.let { (it.parent as? ViewGroup)?.removeView(it) }
        layer = null
        targets.clear()
        finishListener?.invoke()
        tourListener?.onTourFinished()
    }
}
