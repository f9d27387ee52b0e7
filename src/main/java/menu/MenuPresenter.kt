/*
 * Callbacks for a menu being closed and for a submenu being opened.
 */
package menu

interface MenuPresenter {
    fun onCloseMenu(menu: MenuBuilder?, allMenusAreClosing: Boolean)

    fun onOpenSubMenu(menu: MenuBuilder?): Boolean
}
