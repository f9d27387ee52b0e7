/*
 * An item's submenu, or null when the item has none.
 */
package menu

class MenuItemHolder(@JvmField val subMenu: MenuBuilder?)
