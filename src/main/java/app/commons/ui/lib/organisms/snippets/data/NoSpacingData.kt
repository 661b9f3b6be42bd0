package app.commons.ui.lib.organisms.snippets.data

/** A row that takes no spacing below it. */
interface NoSpacingData
