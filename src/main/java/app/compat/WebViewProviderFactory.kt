/*
 * The three calls made on the WebView provider's factory: its feature names, a provider for a
 * given WebView, and its statics.
 */
package app.compat

import android.webkit.WebView

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface

interface WebViewProviderFactory {
    fun getWebViewFeatures(): Array<String>

    fun createWebView(view: WebView?): WebViewProviderBoundaryInterface

    fun getStatics(): StaticsBoundaryInterface
}
