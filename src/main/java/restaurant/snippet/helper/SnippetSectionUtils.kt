/*
 * A class with a bare companion object and no declared members.
 */
package restaurant.snippet.helper

class SnippetSectionUtils {

    companion object
}
