package app.compat

import android.content.ClipData
import com.getcapacitor.MessageHandler
import com.getcapacitor.l_2
import java.lang.reflect.InvocationHandler
import org.chromium.support_lib_glue.GlueObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A page message as the WebView hands it on: [value] as a payload of [type] (0 a string, 1 bytes). */
fun pageMessage(type: Int, value: Any?) = GlueObject(
    mapOf(
        "getData" to "plain",
        "getPorts" to arrayOf<InvocationHandler>(GlueObject(emptyMap())),
        "getMessagePayload" to GlueObject(mapOf("getType" to type, "getAsString" to value, "getAsArrayBuffer" to value)),
    )
)

/** Plays the host: the WebView posts two page messages, then the app builds a content info. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val handler = MessageHandler()
        // A kind 3 adapter hands main-frame messages to [handler].
        val listener = CompatAdapter(3, l_2(handler))
        listener.onPostMessage(null, pageMessage(0, "hello"), null, true, GlueObject(emptyMap()))
        listener.onPostMessage(null, pageMessage(1, "bytes".toByteArray()), null, true, GlueObject(emptyMap()))
        // Type 0 fills data and type 1 fills arrayBuffer, so the !! holds for both messages.
        handler.messages.forEach { println("message: ${it.data ?: it.arrayBuffer!!.decodeToString()}") }
        // Prints the ContentInfoCompat{...} text that toString of the built data gives.
        println(CompatAdapter(ClipData.newPlainText("label", "text"), 0).build().compat)
    }
}
