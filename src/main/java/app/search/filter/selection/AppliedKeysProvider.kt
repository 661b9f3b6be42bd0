/*
 * Exposes the filter keys applied at start and those applied now.
 */
package app.search.filter.selection

interface AppliedKeysProvider {

    val initialKeys: Set<String>

    val appliedKeys: Set<String>
}
