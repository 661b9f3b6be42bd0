package payments.zomato.ui.android.iconFonts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zomato.ui.android.iconFonts.IconFont

/** The payment screens' icon-font glyph. */
open class IconFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IconFont(context, attrs, defStyleAttr) {

    /** Shows the glyph, or hides the view when there is none. */
    fun setIcon(icon: String?) {
        text = icon
        visibility = if (icon.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
