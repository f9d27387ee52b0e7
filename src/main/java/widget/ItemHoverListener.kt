/*
 * Hover callbacks: entering gets the item holder with its submenu, and leaving gets a plain
 * MenuItem.
 */
package widget

import android.view.MenuItem

import menu.MenuBuilder
import menu.MenuItemHolder

interface ItemHoverListener {
    fun onItemHoverEnter(menu: MenuBuilder?, item: MenuItemHolder?)

    fun onItemHoverExit(menu: MenuBuilder?, item: MenuItem?)
}
