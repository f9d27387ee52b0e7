/*
 * A menu whose root is found by following parent links, e.g. SubMenuBuilder(SubMenuBuilder(root))
 * gives root.
 */
package menu

class SubMenuBuilder(@JvmField val mParentMenu: MenuBuilder) : MenuBuilder() {
    override fun getRootMenu(): MenuBuilder = mParentMenu.getRootMenu()
}
