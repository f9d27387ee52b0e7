/*
 * Wraps one possibly null menu as an entry of the shown-menu list.
 */
package menu

class MenuState(@JvmField val menu: MenuBuilder?)
