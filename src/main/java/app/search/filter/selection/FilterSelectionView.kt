/*
 * Joins item selection, toggle and state callbacks with key access, plus calls to replace slider
 * key groups, drop keys and apply.
 */
package app.search.filter.selection

import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject.FilterItem

internal interface FilterSelectionView :
    SelectionChangeListener<FilterItem>,
    ItemStateListener<FilterItem>,
    AppliedKeysProvider {

    fun setSliderKeys(keys: HashSet<String>)

    fun setDiscountKeys(keys: HashSet<String>)

    fun setRatingKeys(keys: HashSet<String>)

    fun apply()

    fun removeKeys(keys: List<String>)
}
