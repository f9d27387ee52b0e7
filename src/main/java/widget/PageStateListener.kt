/*
 * Callbacks for page state changes, selections, and scroll positions with offsets.
 */
package widget

interface PageStateListener {
    fun onStateChanged(state: Int)

    fun onSelected(position: Int)

    fun onScrolled(position: Int, offset: Float)
}
