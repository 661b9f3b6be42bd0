/*
 * Holds a filter dialog's selection as sets of string keys. On construction it gathers the keys of
 * items marked applied, from both direct and sectional item lists, into initialKeys and a separate
 * mutable appliedKeys copy. It also sorts the keys of slider-type containers into per-type sets
 * and stamps each item with its container's modelID. Later toggles, state changes, slider
 * replacements and removals edit appliedKeys and tell FilterCallbacks whether the selection now
 * differs from the initial one. apply() hands over the current keys, the dropped initial keys and
 * one selected text per container.
 */
package app.search.filter.selection

import com.library.zomato.ordering.searchv14.data.SearchData
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject.FilterItem
import com.zomato.ui.lib.data.text.TextData

internal class FilterSelectionPresenter(
    private val dialogObject: SearchData.FilterDialogObject,
    private val callbacks: FilterCallbacks? = null
) :
    FilterSelectionView {

    /**
     * Keyed by an item's parentModalMapKey, so there is one text per container and a later
     * selection in the same container overwrites the earlier text.
     */
    private val selectedTexts = SelectedTextStore()

    /**
     * The keys each slider type currently owns, so the set*Keys methods know which keys to drop
     * from appliedKeys before adding replacements.
     */
    private val sliderKeys = HashSet<String>()
    private val ratingSliderKeys = HashSet<String>()
    private val discountSliderKeys = HashSet<String>()

    /**
     * apply() shrinks this set to the initial keys that are no longer applied, and later reads
     * through AppliedKeysProvider see that reduced set.
     */
    override val initialKeys: HashSet<String>

    override val appliedKeys: HashSet<String>

    init {
        val initialKeys = LinkedHashSet<String>()

        dialogObject
            .filterContainerList
            ?.forEach { filterContainer ->
                filterContainer
                    .filterItemList
                    .orEmpty()
                    .filter { it.isApplied }
                    .forEach {
                        // Items with a null key are skipped, so they never count as initial or
                        // slider keys.
                        it.key?.let { key ->
                            initialKeys.add(key)
                            // The type check is case-insensitive, and a container has one
                            // filterType, so a key lands in at most one slider set.
                            if ("rating_slider".equals(filterContainer.filterType, ignoreCase = true))
                                ratingSliderKeys.add(key)
                            if ("slider".equals(filterContainer.filterType, ignoreCase = true))
                                sliderKeys.add(key)
                            if ("discount_slider".equals(filterContainer.filterType, ignoreCase = true))
                                discountSliderKeys.add(key)
                        }
                    }

                filterContainer.sectionalFilterList
                    ?.forEach { sectionalFilter ->
                        sectionalFilter
                            .filterItemList
                            .orEmpty()
                            .filter { it.isApplied }
                            .forEach {
                                it.key?.let { key ->
                                    initialKeys.add(key)
                                    // Sectional items are classified by their enclosing
                                    // container's filterType, not by any type of their own.
                                    if ("rating_slider".equals(filterContainer.filterType, ignoreCase = true))
                                        ratingSliderKeys.add(key)
                                    if ("slider".equals(filterContainer.filterType, ignoreCase = true))
                                        sliderKeys.add(key)
                                    if ("discount_slider".equals(filterContainer.filterType, ignoreCase = true))
                                        discountSliderKeys.add(key)
                                }
                            }
                    }
            }

        // The copies are separate sets, so editing appliedKeys never changes initialKeys.
        this.initialKeys = HashSet(initialKeys)
        appliedKeys = HashSet(this.initialKeys)

        // This runs on every item, applied or not, so addSelectedText and removeSelectedText can
        // find each item's container. An item whose container has no modelID gets a null key and
        // is ignored by the text map.
        dialogObject.filterContainerList?.forEach { filterContainer ->
            filterContainer.filterItemList?.forEach { it.parentModalMapKey = filterContainer.modelID }
            filterContainer.sectionalFilterList?.forEach { sectionalFilter ->
                sectionalFilter?.filterItemList?.forEach { it.parentModalMapKey = filterContainer.modelID }
            }
        }
    }

    /**
     * Nothing happens when the reported state already matches membership, so repeated events with
     * the same state fire no callbacks.
     */
    override fun onStateChanged(state: Boolean, data: FilterItem) {
        val key = data.key
        if (key != null) {
            if (appliedKeys.contains(key) != state) {
                if (state) {
                    appliedKeys.add(key)
                    notifyChanged()
                    addSelectedText(data)

                } else {
                    appliedKeys.remove(key)
                    notifyChanged()
                    removeSelectedText(data)
                }
                // Example: if initialKeys is {a} and appliedKeys becomes {b}, hasChanges is true
                // and the size is 1. So apply() runs at once when isAutoApplyRadioFilter accepts
                // the container list.
                if (hasChanges() && appliedKeys.size == 1 && FilterObject.FilterContainer.FilterContainerType.isAutoApplyRadioFilter(dialogObject.filterContainerList)) apply()
            }
        }
    }

    override fun onSelected(data: FilterItem) {
        callbacks?.onItemSelected(data)
    }

    /**
     * Replaces the slider keys as a group. Example: with sliderKeys {p1} and keys {p2},
     * appliedKeys loses p1 and gains p2.
     */
    override fun setSliderKeys(keys: HashSet<String>) {
        appliedKeys.removeAll(sliderKeys)
        sliderKeys.clear()
        sliderKeys.addAll(keys)
        appliedKeys.addAll(sliderKeys)
        notifyChanged()
    }

    override fun setDiscountKeys(keys: HashSet<String>) {
        appliedKeys.removeAll(discountSliderKeys)
        discountSliderKeys.clear()
        discountSliderKeys.addAll(keys)
        appliedKeys.addAll(discountSliderKeys)
        notifyChanged()
    }

    override fun setRatingKeys(keys: HashSet<String>) {
        appliedKeys.removeAll(ratingSliderKeys)
        ratingSliderKeys.clear()
        ratingSliderKeys.addAll(keys)
        appliedKeys.addAll(ratingSliderKeys)
        notifyChanged()
    }

    /**
     * Unlike the other edits, this skips onFiltersChanged and leaves the slider sets and selected
     * texts unchanged.
     */
    override fun removeKeys(keys: List<String>) {
        appliedKeys.removeAll(keys)
        callbacks?.onDirtyChanged(hasChanges())
    }

    /**
     * Unlike onStateChanged, membership is not checked first, so notifyChanged fires even when the
     * key was already in that state. The text update also runs when the key is null.
     */
    override fun onToggled(state: Boolean, data: FilterItem) {
        callbacks?.onItemToggled(state)
        if (state) {
            data.key?.let {
                appliedKeys.add(it)
                notifyChanged()
            }
            addSelectedText(data)
        } else {
            data.key?.let {
                appliedKeys.remove(it)
                notifyChanged()
            }
            removeSelectedText(data)
        }
    }

    /**
     * After removeAll, initialKeys holds only keys applied at start but now cleared, and it is
     * passed as the removed set.
     */
    override fun apply() {
        initialKeys.removeAll(appliedKeys)
        callbacks?.onApply(appliedKeys, initialKeys, selectedTexts.selectedTexts)
    }

    // The selection differs from the initial one when sizes differ or an initial key is no longer applied
    private fun hasChanges() = appliedKeys.size != initialKeys.size || initialKeys.subtract(appliedKeys).isNotEmpty()

    /**
     * onFiltersChanged always receives true; only onDirtyChanged carries the real comparison with
     * the initial keys.
     */
    private fun notifyChanged() {
        callbacks?.onFiltersChanged(true)
        callbacks?.onDirtyChanged(hasChanges())
    }

    /**
     * Text is stored only when the item has a non-blank container key and non-null text, and it
     * replaces any earlier text for that container.
     */
    private fun addSelectedText(data: FilterItem) {
        with(selectedTexts) {
            val key = data.parentModalMapKey
            if (!key.isNullOrBlank()) {
                if (data.selectedtextData != null) {
                    key?.let { selectedTexts[it] = data.selectedtextData }
                }
            }
        }
    }

    /**
     * Removes the entry only if it still holds this item's text, so deselecting an item keeps a
     * newer text set by another item in the same container.
     */
    private fun removeSelectedText(data: FilterItem) {
        with(selectedTexts) {
            val key = data.parentModalMapKey
            if (!key.isNullOrBlank()) {
                if (data.selectedtextData != null && data.selectedtextData == selectedTexts[key]) {
                    selectedTexts.remove(key)
                }
            }
        }
    }

    /**
     * onApply gets the current applied keys, the initial keys no longer applied, and the
     * container-keyed text map.
     */
    interface FilterCallbacks {
        fun onFiltersChanged(hasChanges: Boolean)
        fun onDirtyChanged(dirty: Boolean)
        fun onItemToggled(state: Boolean)
        fun onItemSelected(item: FilterItem)
        fun onApply(
            current: Set<String>,
            removed: Set<String>,
            selectedTexts: HashMap<String, TextData?>
        )
    }
}
