package app.ui.kit.core.snippets.common.markers

/** Marks a list row that stands for a whole section of a page (a section's items inside one row). */
interface SectionRvData
