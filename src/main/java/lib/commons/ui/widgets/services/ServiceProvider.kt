package lib.commons.ui.widgets.services

/** A host that hands the pages it holds the shared services they ask for by class (null: none). */
interface ServiceProvider {
    fun <T> get(clazz: Class<T>): T?
}
