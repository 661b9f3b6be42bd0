/*
 * Builds per-session tracking sets from an AppliedKeysProvider. Added keys are applied minus
 * initial, and removed keys are initial minus applied. Both sets are recomputed on each call, so
 * they follow later changes to the provider's sets.
 */
package app.search.filter.selection

import com.library.zomato.ordering.searchv14.filterv14.interfaces.CurrentSessionFilterTrackingData

internal class FilterTrackingData(private val provider: AppliedKeysProvider) : CurrentSessionFilterTrackingData {
    override fun getCurrentSessionAppliedKeys(): Set<String> {
        return provider.appliedKeys.subtract(provider.initialKeys)
    }

    override fun getCurrentSessionInitialKeys(): Set<String> {
        return provider.initialKeys
    }

    override fun getCurrentSessionRemovedKeys(): Set<String> {
        return provider.initialKeys.subtract(provider.appliedKeys)
    }
}
