// Stand-in for the biometric library's fingerprint helper, credential bridge and error runnable (obfuscated members).
package androidx.biometric

import app.compat.CompatAdapter

import java.util.concurrent.Executor

/** [Y] holds the handler, [Z] runs the calls to the [client] callback. */
class s_2(@JvmField val Y: Handlers, @JvmField val Z: Executor, @JvmField val client: CompatAdapter) {
    class Handlers(@JvmField val c: Any?)
}

/** [g]: a device credential is being confirmed; [j]: the bridge in use, if any. */
class l_2 {
    @JvmField
    var g = false

    companion object {
        @JvmField
        var j: l_2? = null
    }
}

/** Hands the error to the client callback of [callback]'s fingerprint helper. */
class q_2(
    private val callback: CompatAdapter,
    private val errorCode: Int,
    private val errString: CharSequence,
    kind: Int,
) : Runnable {
    override fun run() {
        (callback.delegate as s_2).client.reportAuthError(errorCode, errString)
    }
}
