/*
 * Holds a menu and a presenter callback, both null until they are set.
 */
package widget

import menu.MenuBuilder
import menu.MenuPresenter

class ActionMenuPresenter {
    @JvmField
    var mMenu: MenuBuilder? = null

    @JvmField
    var mCallback: MenuPresenter? = null
}
