/*
 * A menu that tracks whether it is open; close only clears that flag.
 */
package menu

open class MenuBuilder {
    @JvmField
    var isOpen = true

    open fun getRootMenu(): MenuBuilder = this

    fun close(allMenusAreClosing: Boolean) {
        isOpen = false
    }
}
