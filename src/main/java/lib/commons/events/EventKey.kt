package lib.commons.events

/** Names a kind of app event; subscribers of the same key text get the events posted under it. */
interface EventKey {
    val key: String
}
