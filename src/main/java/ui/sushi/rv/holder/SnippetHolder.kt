package ui.sushi.rv.holder

/** Marks a list holder that shows a snippet (title, subtitles and tag). */
interface SnippetHolder
