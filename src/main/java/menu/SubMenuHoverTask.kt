package menu

import app.compat.CompatAdapter

/** Closes [next]'s menu, then shows the submenu of [item], if any, right after [menu]. */
class SubMenuHoverTask(
    private val listener: CompatAdapter,
    private val next: MenuState?,
    private val item: MenuItemHolder?,
    private val menu: MenuBuilder?,
) : Runnable {
    override fun run() {
        // Throws ClassCastException unless the adapter wraps a MenuController.
        val menus = (listener.delegate as MenuController).showingMenus
        if (next != null) {
            next.menu?.close(false)
            menus.remove(next)
        }
        val subMenu = item?.subMenu
        if (subMenu != null) {
            // When [menu] isn't showing, index is -1, so the submenu goes first.
            val index = menus.indexOfFirst { it.menu === menu }
            menus.add(index + 1, MenuState(subMenu))
        }
    }
}
