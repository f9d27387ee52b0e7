// Stand-in for appcompat's Toolbar and ActionMenuView (obfuscated members): the fields the adapter reads.
package androidx.appcompat.widget

import menu.MenuCallback

/**
 * Unlike appcompat's Toolbar, this one is no View.
 */
class Toolbar {
    /** The menu host: [MenuHost.a] says whether one of its providers handled the item. */
    @JvmField
    val H = MenuHost()

    /** The item click listener. */
    @JvmField
    var J: Any? = null

    class MenuHost {
        @JvmField
        val providers = ArrayList<() -> Boolean>()

        fun a(): Boolean = providers.any { it() }
    }
}

class ActionMenuView {
    @JvmField
    var w: MenuCallback? = null

    /** The item click listener. */
    @JvmField
    var B: Any? = null
}
