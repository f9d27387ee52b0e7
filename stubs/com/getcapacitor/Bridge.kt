// Stand-in for the bridge's message handler (a host program, not rebuilt) and its holder (obfuscated).
package com.getcapacitor

import android.net.Uri
import android.webkit.WebView

import app.compat.JsReplyPeer

import webmessage.WebMessageData

class l_2(@JvmField val a: Any?)

/** Keeps main-frame messages and their reply peer; ignores other frames. */
class MessageHandler {
    @JvmField
    val messages = ArrayList<WebMessageData>()

    @JvmField
    var peer: JsReplyPeer? = null

    companion object {
        @JvmStatic
        fun a(
            handler: MessageHandler,
            webView: WebView?,
            message: WebMessageData,
            origin: Uri?,
            isMainFrame: Boolean,
            peer: JsReplyPeer,
        ) {
            if (isMainFrame) {
                handler.messages.add(message)
                handler.peer = peer
            }
        }
    }
}
