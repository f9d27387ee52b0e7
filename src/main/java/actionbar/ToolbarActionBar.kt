/*
 * Holds one Window.Callback in a public Java field and has no behaviour.
 */
package actionbar

import android.view.Window

class ToolbarActionBar(@JvmField val windowCallback: Window.Callback)
