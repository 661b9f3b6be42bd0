package app.extensions.core.common.utils.kotlin

import app.commons.utils.CoroutineUtils

/** The element at [index], or null for a null list or an index out of range. */
fun <T> List<T>?.getSafely(index: Int): T? = this?.getOrNull(index)

/** The text, or "" for null. */
fun String?.nonNull(): String = this ?: ""

/** The text with each "{key}" replaced by its value (the app's template form); null stays null. */
fun String?.fillPlaceholders(values: Map<String, String>): String? =
    this?.let { CoroutineUtils.formatTemplate(it, values) }

/** The text with its first letter in upper case. */
fun String.capitalizeFirst(): String = replaceFirstChar { it.uppercaseChar() }
