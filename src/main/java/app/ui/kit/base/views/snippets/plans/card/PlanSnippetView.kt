package app.ui.kit.base.views.snippets.plans.card

import android.content.Context
import android.widget.LinearLayout

/** A plan card snippet (type 153); the listener hears its taps. */
class PlanSnippetView(context: Context, val listener: Listener? = null) : LinearLayout(context) {
    interface Listener
}
