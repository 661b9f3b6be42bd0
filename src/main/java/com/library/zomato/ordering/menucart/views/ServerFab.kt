package com.library.zomato.ordering.menucart.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.library.zomato.ordering.menucart.models.CallServerStateData

/**
 * The dine-in menu's "call the server" button: it knows the call's states (by name, each with its
 * title and whether a tap is allowed) and shows the current one.
 */
class ServerFab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private val states = HashMap<String, Any?>()
    var currentState: String? = null
        private set

    /** The call's states by name. */
    fun setupView(states: Map<String, Any?>) {
        this.states.clear()
        this.states.putAll(states)
        visibility = if (states.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows [state]'s title; a state that doesn't allow a tap turns the button off. */
    fun selectItem(state: String, animate: Boolean) {
        currentState = state
        val data = states[state] as? CallServerStateData
        text = data?.title?.text ?: state
        isEnabled = data?.isEnabled ?: true
    }

    /** The polled state; after a failed poll the button shows its failure state. */
    fun updateVisibility(state: String, failed: Boolean) {
        selectItem(state, !failed)
        visibility = View.VISIBLE
    }
}
