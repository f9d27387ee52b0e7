/*
 * Callbacks for a selected menu item and for a menu mode change.
 */
package menu

import android.view.MenuItem

interface MenuCallback {
    fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem?): Boolean

    fun onMenuModeChange(menu: MenuBuilder?)
}
