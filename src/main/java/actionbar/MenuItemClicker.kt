/*
 * Holds one ToolbarActionBar in a public Java field and has no behaviour.
 */
package actionbar

class MenuItemClicker(@JvmField val actionBar: ToolbarActionBar)
