package app.sections.view

/** The model behind a section layout. */
open class SectionViewModel
