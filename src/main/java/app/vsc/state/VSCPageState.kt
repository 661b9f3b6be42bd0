/*
 * Holds one mutable string value, starting empty, and a named empty companion object.
 */
package app.vsc.state

class VSCPageState {
    var value: String = ""
    companion object PageStateCompanion

}
