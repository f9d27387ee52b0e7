/*
 * Holds one platform AccessibilityNodeInfo in a public Java field.
 */
package accessibility

import android.view.accessibility.AccessibilityNodeInfo

class NodeInfo(@JvmField val info: AccessibilityNodeInfo)
