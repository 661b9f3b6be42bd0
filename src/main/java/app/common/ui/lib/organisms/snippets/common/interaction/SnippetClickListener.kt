package app.common.ui.lib.organisms.snippets.common.interaction

/** A snippet's taps, handed to its page. */
interface SnippetClickListener
