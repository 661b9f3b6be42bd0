package uikit.data.capsule

import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.data.text.ZTextData
import java.io.Serializable

/**
 * An amount field in a capsule: its currency symbol, hint and title, colours, whether it is
 * inverted or editable (1: yes), the input type and the most digits it takes.
 */
data class CapsuleInputData(
    val symbol: ZTextData?,
    val hint: ZTextData?,
    val title: ZTextData?,
    val borderColor: ZColorData?,
    val bgColor: ZColorData?,
    val inverted: Int,
    val editable: Int,
    val inputType: Int,
    val maxDigits: Int
) : Serializable
