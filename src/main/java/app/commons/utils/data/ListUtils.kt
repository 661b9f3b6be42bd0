/*
 * Null-tolerant emptiness checks; isEmpty treats null exactly like isNullOrEmpty.
 */
package app.commons.utils.data

object ListUtils {
    @JvmStatic
    fun isNullOrEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = isNullOrEmpty(list)
}
