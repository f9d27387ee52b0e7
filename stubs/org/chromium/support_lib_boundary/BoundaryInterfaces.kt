// Stand-in for WebView support library interfaces (not on Maven Central): called members only.
package org.chromium.support_lib_boundary

import android.net.Uri
import android.webkit.WebView

import java.lang.reflect.InvocationHandler
import java.util.concurrent.Callable

interface JsReplyProxyBoundaryInterface {
    fun getOrCreatePeer(creator: Callable<Any>): Any

    fun postMessage(message: String)
}

interface StaticsBoundaryInterface

interface WebViewProviderBoundaryInterface

interface WebMessagePortBoundaryInterface

interface WebMessageListenerBoundaryInterface {
    fun onPostMessage(
        view: WebView?,
        webMessage: InvocationHandler?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        reply: InvocationHandler?,
    )

    fun getSupportedFeatures(): Array<String>
}

interface WebMessageBoundaryInterface {
    val data: String?
    val ports: Array<InvocationHandler>
    val messagePayload: InvocationHandler?
}

interface WebMessagePayloadBoundaryInterface {
    val type: Int
    val asString: String?
    val asArrayBuffer: ByteArray
}

/**
 * This interface declares four members; the library's factory interface also returns service
 * worker, tracing and proxy controllers, among others.
 */
interface WebViewProviderFactoryBoundaryInterface {
    val supportedFeatures: Array<String>
    val statics: InvocationHandler?

    fun createWebView(webView: WebView?): InvocationHandler?
}
