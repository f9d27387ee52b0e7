/*
 * Passes each string reply straight to the wrapped reply proxy's postMessage.
 */
package app.compat

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

class JsReplyPeer(private val proxy: JsReplyProxyBoundaryInterface) {
    fun postMessage(message: String) {
        proxy.postMessage(message)
    }
}
