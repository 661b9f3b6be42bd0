package app.core.commons.utils.color

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat

/**
 * Turns a palette name ("red", "grey", "white") and a tint ("500") into a colour: the colour
 * resource sushi_<name>_<tint> (or sushi_<name> for names without tints), else the name parsed
 * as a colour ("#ff0000", "red"), else transparent.
 */
class ZColorBuilder(private val context: Context) {
    private var color: String = ""
    var tint: Int = 500

    fun setColor(color: String): ZColorBuilder {
        this.color = color
        return this
    }

    fun build(): Int {
        val res = context.resources
        val name = color.trim().lowercase()
        val tinted = "sushi_${name}_" + tint.toString().padStart(3, '0')
        for (candidate in listOf(tinted, "sushi_$name")) {
            val id = res.getIdentifier(candidate, "color", context.packageName)
            if (id != 0) return ContextCompat.getColor(context, id)
        }
        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            Color.TRANSPARENT
        }
    }
}
