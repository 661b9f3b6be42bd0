package uikit.core.lib.base.resources.holder

import android.content.Context
import androidx.core.content.ContextCompat

/** Resources for code that holds no context; the app sets the provider at start. */
object ResourceHolder {
    var provider: Provider? = null

    class Provider(private val context: Context) {
        fun getString(res: Int): String = context.getString(res)
        fun getDimensionPixelSize(res: Int): Int = context.resources.getDimensionPixelSize(res)
        fun getColor(res: Int): Int = ContextCompat.getColor(context, res)
    }
}
