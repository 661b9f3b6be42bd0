package app.home.listeners

/** Says whether a screen's feature is on. */
abstract class EnabledPolicy {
    abstract fun isEnabled(): Boolean
}
