package compat.core.content.res

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource (res/font); null when the resource is no font. */
object FontLoader {
    @JvmStatic
    fun loadFont(context: Context, fontId: Int): Typeface? = ResourcesCompat.getFont(context, fontId)
}
