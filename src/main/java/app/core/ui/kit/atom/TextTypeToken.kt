package app.core.ui.kit.atom

/**
 * A font weight and size as the server names them, turned into a ZTextView type: weight digit
 * times ten plus the size step (size / 100, 1 to 9).
 */
class TextTypeToken {
    var weight: String = "regular"
    var size: Int = 200

    fun resolveType(): Int {
        val weightDigit = when (weight.lowercase()) {
            "medium" -> 2
            "semibold" -> 3
            "bold" -> 4
            "extrabold", "extra_bold" -> 5
            else -> 1
        }
        return weightDigit * 10 + (size / 100).coerceIn(1, 9)
    }
}
