/*
 * Checks by name whether the WebView provider reports a feature, asking through one adapter built
 * over the provider's factory.
 */
package app.compat

import boundary.BoundaryReflection

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_glue.SupportLibReflectionUtil

enum class WebFeatures(private val feature: String) {
    MESSAGE_PAYLOAD("WEB_MESSAGE_ARRAY_BUFFER");

    fun isSupported(): Boolean = feature in factory.getWebViewFeatures()

    private companion object {
        // Built on the first isSupported call and reused after that; castTo gives null if the glue
        // returns no handler.
        val factory: WebViewProviderFactory by lazy {
            CompatAdapter(
                2,
                BoundaryReflection.castTo(
                    WebViewProviderFactoryBoundaryInterface::class.java,
                    SupportLibReflectionUtil.createWebViewProviderFactory()
                )
            )
        }
    }
}
