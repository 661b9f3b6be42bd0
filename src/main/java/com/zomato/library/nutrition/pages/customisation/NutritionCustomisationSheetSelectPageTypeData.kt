/*
 * Serializable holder of two optional ButtonData values, either of which may be null.
 */
package com.zomato.library.nutrition.pages.customisation

import com.zomato.ui.lib.data.button.ButtonData
import java.io.Serializable

data class NutritionCustomisationSheetSelectPageTypeData(
    val buttonData: ButtonData?,
    val buttonData2: ButtonData?
) : Serializable
