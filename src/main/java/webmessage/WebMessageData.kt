/*
 * A web message with its ports and at most one payload; each public constructor fills one of data
 * or arrayBuffer and leaves the other null.
 */
package webmessage

import app.compat.CompatAdapter

class WebMessageData private constructor(
    @JvmField val data: String?,
    @JvmField val arrayBuffer: ByteArray?,
    @JvmField val ports: Array<CompatAdapter?>,
) {
    constructor(data: String?, ports: Array<CompatAdapter?>) : this(data, null, ports)

    constructor(arrayBuffer: ByteArray, ports: Array<CompatAdapter?>) : this(null, arrayBuffer, ports)
}
