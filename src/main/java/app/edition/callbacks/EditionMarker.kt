package app.edition.callbacks

/**
 * Marker interface with no members.
 */
interface EditionMarker {
}
