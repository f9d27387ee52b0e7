/*
 * Holds the ordered list of shown menu states, which SubMenuHoverTask edits, plus a handler.
 */
package menu

import android.os.Handler

class MenuController(@JvmField val hoverHandler: Handler) {
    @JvmField
    val showingMenus = ArrayList<MenuState>()
}
