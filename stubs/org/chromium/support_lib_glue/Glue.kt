// Stand-in for the WebView provider's glue (a renderer, not rebuilt): its factory and objects.
package org.chromium.support_lib_glue

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.concurrent.Callable

object SupportLibReflectionUtil {
    /** The features the provider reports; a test may change it. */
    @JvmField
    val features = mutableListOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    @JvmStatic
    fun createWebViewProviderFactory(): InvocationHandler = InvocationHandler { _, method, _ ->
        if (method.name == "getSupportedFeatures") features.toTypedArray() else GlueObject(emptyMap())
    }
}

/** Answers getters from [values]; as a reply proxy, keeps its first peer and what is posted. */
class GlueObject(private val values: Map<String, Any?>) : InvocationHandler {
    @JvmField
    var peer: Any? = null

    @JvmField
    val posted = ArrayList<String>()

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
        "getOrCreatePeer" -> peer ?: (args!![0] as Callable<*>).call().also { peer = it }
        "postMessage" -> posted.add(args!![0] as String).let { null }
        else -> values[method.name]
    }
}
