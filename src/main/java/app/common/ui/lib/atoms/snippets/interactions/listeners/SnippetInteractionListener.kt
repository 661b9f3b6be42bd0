package app.common.ui.lib.atoms.snippets.interactions.listeners

/** What a snippet on a page calls back on the page. */
interface SnippetInteractionListener
