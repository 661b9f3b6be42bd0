package app.common.ui.kit.organisms.snippets.interaction.listeners

/** A user touched a snippet of the page (any interaction). */
interface InteractionListener {
    fun onInteraction()
}
