/*
 * Robolectric tests that drive CompatAdapter in its roles as web message listener, provider
 * factory, menu presenter, hover controller, toolbar item handler, keyboard helper, accessibility
 * provider, content info builder, flow, fingerprint callback and prompt resolver. Each test builds
 * an adapter around a small object, calls the interface method under test, and checks the effect
 * through what those objects record. The heard list collects what callbacks and proxies receive,
 * and JUnit makes a fresh one for every test. SupportLibReflectionUtil.features and l_2.j are
 * static, so the tests that change them set them back before returning.
 */
package app.compat

import accessibility.NodeInfo
import actionbar.*
import android.app.Activity
import android.content.ClipData
import android.net.Uri
import android.os.*
import android.view.*
import android.view.accessibility.*
import android.view.inputmethod.InputMethodManager
import android.webkit.JsPromptResult
import android.widget.EditText
import androidx.appcompat.widget.*
import androidx.biometric.*
import boundary.BoundaryReflection.castTo
import com.epicshaggy.biometric.AuthActivity
import com.getcapacitor.MessageHandler
import core.ViewCompatAdapter
import flow.Collector
import java.time.Duration
import kotlin.coroutines.*
import menu.*
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_glue.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import widget.*

@RunWith(RobolectricTestRunner::class)
class CompatAdapterTest {
    private val handler = MessageHandler()
    // One reply proxy shared by every post call in a test, so all replies go through the same
    // cached peer.
    private val reply = GlueObject(emptyMap())
    private val heard = ArrayList<Any?>()
    private val looper = shadowOf(Looper.getMainLooper())

    // Records the root menu's open state on close, and records the menu itself on submenu open and
    // on mode change.
    private val callback = object : MenuPresenter, MenuCallback {
        override fun onCloseMenu(menu: MenuBuilder?, allMenusAreClosing: Boolean) {
            heard.add(menu!!.getRootMenu().isOpen)
        }

        // ArrayList.add returns true, so this always reports the submenu as opened.
        override fun onOpenSubMenu(menu: MenuBuilder?) = heard.add(menu)

        override fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem?) = false

        override fun onMenuModeChange(menu: MenuBuilder?) {
            heard.add(menu)
        }
    }

    // A new adapter on each call, but the same handler and reply proxy, so the messages collect in
    // one handler.
    private fun post(type: Int, value: Any?, isMainFrame: Boolean = true) =
        CompatAdapter(3, com.getcapacitor.l_2(handler)).onPostMessage(null, pageMessage(type, value), null, isMainFrame, reply)

    // Runs the block at once on this thread; the completion rethrows a failure, so an exception
    // raised before any suspension comes out of run itself, which assertThrows depends on.
    private fun run(block: suspend () -> Unit) =
        block.startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })

    @Test
    fun pageMessagesReachTheHandlerWithOneReplyPeer() {
        post(0, "hello")
        post(1, byteArrayOf(1, 2))
        post(2, "odd")
        post(0, "framed", isMainFrame = false)

        // Only two messages arrive: the type 2 payload is not passed on while the array buffer
        // feature is reported, and MessageHandler keeps only main-frame messages. The bytes
        // message has null data.
        assertEquals(listOf("hello", null), handler.messages.map { it.data })
        assertArrayEquals(byteArrayOf(1, 2), handler.messages[1].arrayBuffer)
        // pageMessage supplies one port handler, so one port must come out.
        assertEquals(1, handler.messages[0].ports.size)
        handler.peer!!.postMessage("back")
        // GlueObject keeps the first peer that getOrCreatePeer makes, so the handler's peer must
        // be that same one and its posts land in reply.posted.
        assertSame(reply.peer, handler.peer)
        assertEquals(listOf("back"), reply.posted)
    }

    @Test
    fun providerFactoryFollowsTheProvider() {
        assertTrue(WebFeatures.MESSAGE_PAYLOAD.isSupported())
        SupportLibReflectionUtil.features.remove("WEB_MESSAGE_ARRAY_BUFFER")
        // Removing the name must flip the answer even though the factory is built only once.
        assertFalse(WebFeatures.MESSAGE_PAYLOAD.isSupported())
        post(2, "odd")
        // Without the feature, the type 2 payload falls back to the message's getData value, which
        // pageMessage sets to plain.
        assertEquals("plain", handler.messages.single().data)

        val provider = SupportLibReflectionUtil.createWebViewProviderFactory()
        // Passes as long as neither call throws; the glue answers both with an empty GlueObject.
        CompatAdapter(2, castTo(WebViewProviderFactoryBoundaryInterface::class.java, provider)).apply {
            createWebView(null)
            getStatics()
        }
        // Puts the global feature list back for later tests.
        SupportLibReflectionUtil.features.add("WEB_MESSAGE_ARRAY_BUFFER")
    }

    @Test
    fun presenterOpensAndClosesSubmenus() {
        val presenter = ActionMenuPresenter()
        val adapter = CompatAdapter(4, presenter)
        val root = MenuBuilder()
        // With no menu or callback set, opening a submenu reports false.
        assertFalse(adapter.onOpenSubMenu(root))
        presenter.mMenu = root
        presenter.mCallback = callback

        assertFalse(adapter.onOpenSubMenu(root))
        assertTrue(adapter.onOpenSubMenu(SubMenuBuilder(root)))
        // heard.drop(1) skips the entry left by opening the submenu. Closing with false leaves the
        // root open, but closing a submenu two levels down with true must close the root, reached
        // through getRootMenu, before the callback reads it.
        adapter.onCloseMenu(root, false)
        adapter.onCloseMenu(SubMenuBuilder(SubMenuBuilder(root)), true)
        assertEquals(listOf(true, false), heard.drop(1))
    }

    @Test
    fun hoverOpensTheItemsSubmenuAfterTheDelay() {
        val hover = Handler(Looper.getMainLooper())
        val controller = MenuController(hover)
        val (first, second, sub) = listOf(MenuBuilder(), MenuBuilder(), MenuBuilder())
        controller.showingMenus.addAll(listOf(MenuState(first), MenuState(second)))
        val adapter = CompatAdapter(6, controller)

        // Hovering an item that has a submenu queues a message tagged with the hovered menu;
        // leaving the item removes it again.
        adapter.onItemHoverEnter(first, MenuItemHolder(sub))
        assertTrue(hover.hasMessages(0, first))
        adapter.onItemHoverExit(first, null)
        assertFalse(hover.hasMessages(0))
        // A hover with no item holder queues nothing, whether or not the menu is shown.
        adapter.onItemHoverEnter(first, null)
        adapter.onItemHoverEnter(MenuBuilder(), null)
        assertFalse(hover.hasMessages(0))

        adapter.onItemHoverEnter(first, MenuItemHolder(sub))
        // After 199 ms the task has not run and second is still open; one more millisecond, 200 in
        // all, runs it.
        looper.idleFor(Duration.ofMillis(199))
        assertTrue(second.isOpen)
        looper.idleFor(Duration.ofMillis(1))
        assertFalse(second.isOpen)
        // second is closed and dropped, and sub sits right after first, the hovered menu.
        assertEquals(listOf(first, sub), controller.showingMenus.map { it.menu })
    }

    @Test
    fun toolbarItemsGoToTheMenuHostOrTheWindowCallback() {
        val toolbar = Toolbar()
        val view = ActionMenuView()
        val adapter = CompatAdapter(5, view)
        val item = RoboMenuItem()
        // The view has no click listener yet, so nothing handles the item.
        assertFalse(adapter.onMenuItemSelected(null, item))
        view.B = ToolbarMenuListener(toolbar)
        // The listener reaches a toolbar with no item clicker and no menu providers, so the result
        // is still false.
        assertFalse(adapter.onMenuItemSelected(null, item))

        // A proxy window callback that records every argument it gets and returns addAll's result,
        // which is true for a non-empty list.
        val window = castTo(Window.Callback::class.java) { _, _, args -> heard.addAll(args) }
        toolbar.J = MenuItemClicker(ToolbarActionBar(window as Window.Callback))
        assertTrue(adapter.onMenuItemSelected(null, item))
        toolbar.H.providers.add { true }
        // A provider that handles the item answers first, so the window callback records nothing
        // more, as the final list shows.
        assertTrue(adapter.onMenuItemSelected(null, item))
        view.w = callback
        adapter.onMenuModeChange(null)
        // The 0 and the item come from the window callback; the null comes from the view's w
        // callback on the mode change.
        assertEquals(listOf(0, item, null), heard)
    }

    @Test
    fun keyboardShowsOnlyWithWindowFocus() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val field = EditText(controller.get())
        controller.get().setContentView(field)
        val keyboard = CompatAdapter(field as View).delegate as ViewCompatAdapter
        val input = shadowOf(controller.get().getSystemService(InputMethodManager::class.java))

        // Before the window has focus, showing has no effect even after the posted work runs.
        keyboard.showKeyboard()
        looper.idle()
        assertFalse(input.isSoftInputVisible)
        controller.windowFocusChanged(true)
        keyboard.showKeyboard()
        looper.idle()
        assertTrue(input.isSoftInputVisible)
        // Hiding takes effect without idling the looper.
        keyboard.hideKeyboard()
        assertFalse(input.isSoftInputVisible)
    }

    @Test
    fun accessibilityProviderAnswersFromTheAdapter() {
        val node = AccessibilityNodeInfo()
        // Overriding the three node methods is enough for the adapter's provider delegate to
        // answer with them.
        val provider = object : CompatAdapter(17) {
            override fun createNodeInfo(virtualViewId: Int) = NodeInfo(node)
            override fun findFocus(focus: Int) = NodeInfo(node)
            override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?) = true
        }.delegate as AccessibilityNodeProvider
        val base = CompatAdapter(17).delegate as AccessibilityNodeProvider

        // The provider must hand back the very node that was wrapped in NodeInfo.
        assertTrue(provider.createAccessibilityNodeInfo(1) === node && provider.findFocus(1) === node)
        assertTrue(provider.performAction(1, 16, null))
        // The elvis lets this pass only if both calls return null on a plain adapter.
        assertNull(base.createAccessibilityNodeInfo(1) ?: base.findFocus(1))
        assertFalse(base.performAction(1, 16, null))
    }

    @Test
    fun contentInfoIsBuiltAndReadBack() {
        val clip = ClipData.newPlainText("label", "text")
        val link = Uri.parse("https://example.com")
        val builder = CompatAdapter(clip, ContentInfo.SOURCE_APP)
        builder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
        builder.setLinkUri(link)
        builder.setExtras(Bundle())
        val data = builder.build().compat

        // The flag set above must read back as 1, along with the same clip and source.
        assertEquals(listOf(clip, ContentInfo.SOURCE_APP, 1), listOf(data.getClip(), data.getSource(), data.getFlags()))
        assertEquals(link, data.getWrapped().linkUri)
        // The adapter's text wraps the platform ContentInfo's own toString.
        assertTrue(data.toString().startsWith("ContentInfoCompat{ContentInfo{"))
        // A source of 99 is outside the platform's range and must end in IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { CompatAdapter(clip, 99).build() }
    }

    @Test
    fun flowHandsValuesOnAndReleasesItsCollector() {
        var leaked: Collector? = null
        // The block runs with the collector as its receiver; leaked keeps that collector so the
        // test can emit after collect ends.
        run { CompatAdapter { leaked = this; emit(1); emit("two") }.collect { heard.add(it) } }
        assertEquals(listOf(1, "two"), heard)
        // Once collect returns, the collector is released, so a late emit throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { run { leaked!!.emit(3) } }

        assertThrows(ArithmeticException::class.java) {
            // The block's own exception comes out of collect unchanged, and the collector is still
            // released afterwards.
            run { CompatAdapter { leaked = this; throw ArithmeticException() }.collect {} }
        }
        assertThrows(IllegalStateException::class.java) { run { leaked!!.emit(4) } }
    }

    @Test
    fun fingerprintErrorEndsTheActivityUnlessACredentialIsConfirmed() {
        val messages = Handler(Looper.getMainLooper())
        val activity = AuthActivity()
        // The executor runs each task on the spot, so the activity's result can be checked without
        // idling the looper.
        val fingerprint = CompatAdapter(7, s_2(s_2.Handlers(messages), { it.run() }, CompatAdapter(8, activity)))

        // l_2.j is static, so the bridge confirming a credential is cleared again below.
        l_2.j = l_2().apply { g = true }
        fingerprint.onAuthenticationError(7, "Locked")
        // While a credential is being confirmed, the error only queues a message and the activity
        // keeps running.
        assertTrue(messages.hasMessages(3))
        assertNull(activity.finished)
        l_2.j = null
        fingerprint.onAuthenticationError(7, "Locked")
        // With no bridge, the activity finishes with error, the code as text, and the message.
        assertEquals(listOf("error", AuthActivity.g(7), "Locked"), activity.finished)
    }

    @Test
    fun promptIsConfirmedWithTheValueOrCancelled() {
        val confirmed = JsPromptResult {}
        CompatAdapter(9, confirmed).resolvePrompt("value", true)
        val cancelled = JsPromptResult {}
        CompatAdapter(9, cancelled).resolvePrompt("value", false)

        assertEquals("value", confirmed.stringResult)
        // result is true only after a confirm, and the shadow records the cancel.
        assertTrue(confirmed.result && shadowOf(cancelled).wasCancelled())
    }
}
