/*
 * Tells whether an integer item type equals 1.
 */
package restaurant.snippet.helper

class SnippetTypeChecker {

    companion object {
        fun isTypeOne(itemType: Int): Boolean = itemType == 1
    }

}
