package app.kit.restaurant.header.footer

/** Told of taps on a section footer of the restaurant page. */
interface SectionFooterListener
