/*
 * Wraps many unrelated platform and library objects behind one class: each constructor sets an
 * integer kind and stores the wrapped object in delegate. Every override casts delegate to the
 * type it expects and forwards to it, so calling a method that does not match the stored object
 * throws ClassCastException. The WebView boundary methods turn raw reflected objects into typed
 * proxies through BoundaryReflection.castTo. The menu methods pass hover, open, close and select
 * events on to presenters and controllers, and the ContentInfo methods read or build platform
 * content records. Several constructors pick their delegate by SDK level when the object is
 * created.
 */
package app.compat

import accessibility.NodeInfo
import accessibility.NodeProviderApi19
import accessibility.NodeProviderApi26

import actionbar.MenuItemClicker

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.JsPromptResult
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.biometric.s_2
import androidx.emoji2.text.r_2
import androidx.emoji2.text.v

import boundary.BoundaryReflection

import com.epicshaggy.biometric.AuthActivity
import com.getcapacitor.MessageHandler

import content.ContentInfoHelper

import core.ContentInfoBuilder
import core.ContentInfoCompat
import core.ContentInfoData
import core.ViewCompatAdapter

import emoji.TextViewEmojiHelper

import flow.Collector
import flow.ScopeRunner

import flowimpl.GuardedCollector

import input.PlatformInputContent

import java.lang.reflect.InvocationHandler

import kotlin.coroutines.coroutineContext

import menu.MenuBuilder
import menu.MenuCallback
import menu.MenuController
import menu.MenuItemHolder
import menu.MenuPresenter
import menu.SubMenuBuilder
import menu.SubMenuHoverTask

import org.apache.cordova.g0_2
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

import webmessage.WebMessageData

import widget.ActionMenuPresenter
import widget.ItemHoverListener
import widget.PageStateListener
import widget.ToolbarMenuListener

/**
 * Shared adapter whose behaviour depends on [kind]; [delegate] holds the wrapped object.
 */
open class CompatAdapter :
    WebMessageListenerBoundaryInterface, WebViewProviderFactory, ScopeRunner,
    ContentInfoBuilder, ContentInfoData, g0_2, ItemHoverListener, MenuPresenter, MenuCallback,
    PageStateListener {

    /**
     * Set once by each constructor, for example 13 when built from a ContentInfo; here only
     * toString reads it.
     */
    @JvmField
    val kind: Int

    /**
     * Can be null and is mutable; methods cast it without checking, so it must hold the type the
     * called method expects.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Stores both values as given; the View constructor uses it on older SDKs to build a kind-14
     * adapter around the view.
     */
    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * When a submenu closes, its root menu is closed with close(false) first; the presenter's
     * callback is then told, if one is set.
     */
    override fun onCloseMenu(menu: MenuBuilder?, allMenusAreClosing: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.mParentMenu.getRootMenu().close(false)
        }
        (delegate as ActionMenuPresenter).mCallback?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun getClip(): ClipData = (delegate as ContentInfo).clip

    /**
     * The built ContentInfo goes through the ContentInfo constructor, so the wrapper has kind 13
     * and its toString prints the ContentInfoCompat form.
     */
    override fun build(): ContentInfoCompat =
        ContentInfoCompat(CompatAdapter((delegate as ContentInfo.Builder).build()))

    override fun getWebViewFeatures(): Array<String> =
        (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures

    /**
     * The factory returns an untyped object; castTo gives a typed proxy for the caller.
     */
    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface =
        BoundaryReflection.castTo(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface

    /**
     * Removes only callbacks posted with this menu as token, which cancels the delayed task that
     * onItemHoverEnter queued for the same menu.
     */
    override fun onItemHoverExit(menu: MenuBuilder?, item: MenuItem?) {
        (delegate as MenuController).hoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun onStateChanged(state: Int) {}

    /**
     * Returns false for the presenter's own root menu; otherwise the callback decides, and with no
     * callback the result is false.
     */
    override fun onOpenSubMenu(menu: MenuBuilder?): Boolean {
        val presenter = delegate as ActionMenuPresenter
        if (menu === presenter.mMenu) {
            return false
        }
        val callback = presenter.mCallback
        if (callback != null) {
            return callback.onOpenSubMenu(menu)
        }
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder?) {
        (delegate as ActionMenuView).w?.onMenuModeChange(menu)
    }

    /**
     * Same reflective cast as createWebView, applied to the factory's statics object.
     */
    override fun getStatics(): StaticsBoundaryInterface =
        BoundaryReflection.castTo(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface

    /**
     * Reports the two features this listener supports, regardless of the delegate.
     */
    override fun getSupportedFeatures(): Array<String> = arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    /**
     * Returns false when no listener is set. Otherwise it returns true if toolbar.H.a() does, or
     * if the window callback handles the item as an options-panel selection.
     */
    override fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem?): Boolean {
        val listener = (delegate as ActionMenuView).B
        if (listener != null) {
            val toolbar: Toolbar = (listener as ToolbarMenuListener).toolbar
            // When H.a() returns true, the window callback is never called.
            val handled = if (toolbar.H.a()) {
                true
            } else {
                val clickListener = toolbar.J
                if (clickListener != null) {
                    (clickListener as MenuItemClicker).actionBar.windowCallback
                        .onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item)
                } else {
                    false
                }
            }
            if (handled) {
                return true
            }
        }
        return false
    }

    override fun getFlags(): Int = (delegate as ContentInfo).flags

    override fun getWrapped(): ContentInfo = delegate as ContentInfo

    /**
     * Finds the hovered menu's position among the showing menus and queues a task for the menu
     * shown after it. For example, with showing menus [A, B], hovering A gives index 0, so next is
     * B. Hovering B gives index 1, which becomes 2, and 2 is not below 2, so next is null.
     */
    override fun onItemHoverEnter(menu: MenuBuilder?, item: MenuItemHolder?) {
        val controller = delegate as MenuController
        val handler = controller.hoverHandler
        // A null token clears every pending callback on the handler, not just those for this menu.
        handler.removeCallbacksAndMessages(null)
        val menus = controller.showingMenus
        var index = -1
        for (i in 0 until menus.size) {
            if (menu === menus[i].menu) {
                index = i
                break
            }
        }
        // A menu that is not showing gets no task, but the clearing above has already happened.
        if (index == -1) {
            return
        }
        index++
        val next = if (index < menus.size) menus[index] else null
        // The next submenu opens after a short hover delay.
        handler.postAtTime(SubMenuHoverTask(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun onSelected(position: Int) {}

    override fun setLinkUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri(delegate as ContentInfo.Builder, uri)
    }

    override fun getSource(): Int = (delegate as ContentInfo).source

    /**
     * Runs the stored block with a GuardedCollector bound to the caller's coroutine context as its
     * receiver.
     */
    override suspend fun collect(collector: Collector) {
        val safeCollector = GuardedCollector(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (delegate as suspend Collector.() -> Unit).invoke(safeCollector)
        } finally {
            // Runs in finally, so the guarded collector is released even when the block throws or
            // is cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Turns a boundary web message into WebMessageData, wraps its reply proxy, and passes both to
     * MessageHandler.a together with the view, origin and frame flag.
     */
    override fun onPostMessage(
        view: WebView?,
        webMessage: InvocationHandler?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        reply: InvocationHandler?,
    ) {
        val message = BoundaryReflection.castTo(
            WebMessageBoundaryInterface::class.java,
            webMessage
        ) as WebMessageBoundaryInterface
        val ports = message.ports
        // The adapter array has the same length and order as the message's ports.
        val portAdapters = arrayOfNulls<CompatAdapter>(ports.size)
        for (i in ports.indices) {
            // The kind-only constructor leaves delegate null for kind 1, so the port proxy is
            // assigned right after.
            val port = CompatAdapter(1)
            port.delegate = BoundaryReflection.castTo(
                WebMessagePortBoundaryInterface::class.java,
                ports[i]
            ) as WebMessagePortBoundaryInterface
            portAdapters[i] = port
        }
        // When the payload feature is supported, the typed payload is read; an unknown type gives
        // null. Without the feature, the plain data field is used.
        val payload: WebMessageData? = if (WebFeatures.MESSAGE_PAYLOAD.isSupported()) {
            val boundaryPayload = BoundaryReflection.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                message.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            // Type 0 is a string payload, type 1 an array buffer.
            when (boundaryPayload.type) {
                0 -> WebMessageData(boundaryPayload.asString, portAdapters)
                1 -> WebMessageData(boundaryPayload.asArrayBuffer, portAdapters)
                else -> null
            }
        } else {
            WebMessageData(message.data, portAdapters)
        }
        // A null payload means the message is dropped and no handler is called.
        if (payload != null) {
            val replyProxy = BoundaryReflection.castTo(
                JsReplyProxyBoundaryInterface::class.java,
                reply
            ) as JsReplyProxyBoundaryInterface
            // The lambda supplies a JsReplyPeer wrapping the proxy, and the result is cast back to
            // JsReplyPeer.
            val peer = replyProxy.getOrCreatePeer { JsReplyPeer(replyProxy) } as JsReplyPeer
            MessageHandler.a(
                (delegate as com.getcapacitor.l_2).a as MessageHandler,
                view,
                payload,
                sourceOrigin,
                isMainFrame,
                peer
            )
        }
    }

    override fun onScrolled(position: Int, offset: Float) {}

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(delegate as ContentInfo.Builder, flags)
    }

    /**
     * Base version returns null; subclasses can override it.
     */
    open fun createNodeInfo(virtualViewId: Int): NodeInfo? = null

    /**
     * Always sends message 3 to the handler first. It then returns early when l_2.j is set and its
     * g flag is true; otherwise it runs a q_2 task with the code and text on fragment.Z.
     */
    fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        val fragment = delegate as s_2
        (fragment.Y.c as Handler).obtainMessage(3).sendToTarget()
        val state = androidx.biometric.l_2.j
        if (state != null && state.g) {
            return
        }
        fragment.Z.execute(androidx.biometric.q_2(this, errorCode, errString, 0))
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoHelper.setExtras(delegate as ContentInfo.Builder, bundle)
    }

    /**
     * Base version returns null; subclasses can override it.
     */
    open fun findFocus(focus: Int): NodeInfo? = null

    override fun toString(): String {
        // Only kind 13 prints the wrapped ContentInfo; all other kinds use Object's default.
        return if (kind != 13) super.toString() else "ContentInfoCompat{${delegate as ContentInfo}}"
    }

    /**
     * Confirms with value when confirmed is true; otherwise it cancels, and value is ignored.
     */
    fun resolvePrompt(value: String?, confirmed: Boolean) {
        val result = delegate as JsPromptResult
        if (confirmed) {
            result.confirm(value)
            return
        }
        result.cancel()
    }

    /**
     * A null delegate does nothing; the keyboard is hidden for the view's window token.
     */
    fun hideKeyboard() {
        val view = delegate as View?
        if (view != null) {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * The error code is passed through AuthActivity.g before being reported under the "error" key.
     */
    fun reportAuthError(errorCode: Int, errString: CharSequence) {
        (delegate as AuthActivity).h("error", AuthActivity.g(errorCode), errString.toString())
    }

    /**
     * Base version handles no action; subclasses can override it.
     */
    open fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    /**
     * A view that is in edit mode or is a text editor asks for focus and becomes the target. Any
     * other view uses whatever currently holds focus under its root.
     */
    fun showKeyboard() {
        val view = delegate as View?
        if (view != null) {
            var target: View?
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
                target = view.rootView.findFocus()
            } else {
                view.requestFocus()
                target = view
            }
            // If nothing holds focus, the root's content view is used instead.
            if (target == null) {
                target = view.rootView.findViewById<View>(android.R.id.content)
            }
            // The posted task runs only when the target's window has focus; otherwise nothing
            // happens.
            if (target != null && target.hasWindowFocus()) {
                target.post(androidx.activity.p_2(5, target))
            }
        }
    }

    /**
     * Kind 15. On API R and later the delegate is a ViewCompatAdapter of kind 14 with its view
     * field set; earlier versions use a plain kind-14 adapter.
     */
    constructor(view: View) {
        kind = 15
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val adapter = ViewCompatAdapter(14, view)
            adapter.view = view
            delegate = adapter
        } else {
            delegate = CompatAdapter(14, view)
        }
    }

    constructor(view: TextView) {
        kind = 29
        delegate = TextViewEmojiHelper(view)
    }

    constructor(text: EditText) {
        kind = 28
        delegate = r_2(text)
    }

    /**
     * Only kind 17 creates a delegate here: a node provider for API 26 and later, or an older one,
     * each given this adapter. Every other kind starts with a null delegate.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            17 -> delegate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NodeProviderApi26(this)
            } else {
                NodeProviderApi19(this)
            }
        }
    }

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) {
        kind = 18
        // On API 25 and later the delegate is a PlatformInputContent; earlier versions use v with
        // the same three arguments.
        delegate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            PlatformInputContent(uri, description, linkUri)
        } else {
            v(uri, description, linkUri)
        }
    }

    /**
     * Kind 11; collect later runs this block.
     */
    constructor(block: suspend Collector.() -> Unit) {
        kind = 11
        delegate = block
    }

    constructor(info: ContentInfo) {
        kind = 13
        delegate = info
    }

    /**
     * Kind 12; the delegate is a ContentInfo.Builder that setFlags, setLinkUri, setExtras and
     * build all use.
     */
    constructor(clipData: ClipData, flags: Int) {
        kind = 12
        delegate = ContentInfoHelper.createContentInfoBuilder(clipData, flags)
    }
}
