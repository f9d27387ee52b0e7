/*
 * An accessibility node provider that passes node creation, focus lookup and actions on to a
 * CompatAdapter and unwraps its NodeInfo results.
 */
package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeProvider

import app.compat.CompatAdapter

open class NodeProviderApi19(private val compat: CompatAdapter) : AccessibilityNodeProvider() {
    /**
     * A null NodeInfo from the adapter becomes a null node for the platform.
     */
    override fun createAccessibilityNodeInfo(virtualViewId: Int) = compat.createNodeInfo(virtualViewId)?.info

    override fun findFocus(focus: Int) = compat.findFocus(focus)?.info

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?) =
        compat.performAction(virtualViewId, action, arguments)
}
