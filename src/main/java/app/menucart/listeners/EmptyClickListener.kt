/*
 * A single shared click listener whose clicks have no effect.
 */
package app.menucart.listeners

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // No action
    }
}
