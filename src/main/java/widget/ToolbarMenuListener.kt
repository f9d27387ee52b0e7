/*
 * Holds one Toolbar in a public Java field and has no behaviour.
 */
package widget

import androidx.appcompat.widget.Toolbar

class ToolbarMenuListener(@JvmField val toolbar: Toolbar)
