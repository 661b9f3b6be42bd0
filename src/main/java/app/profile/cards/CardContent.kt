/*
 * Contract for a card item: an icon string, a description text and a click action.
 */
package app.profile.cards

import app.ui.actions.ClickAction

interface CardContent {
    val icon: String
    val description: CharSequence
    val action: ClickAction
}
