/*
 * Holds a mutable map from a string key to optional text.
 */
package app.search.filter.selection

import com.zomato.ui.lib.data.text.TextData

internal class SelectedTextStore {

    val selectedTexts = HashMap<String, TextData?>()
}
