package com.galratix.app.books.ui.screens.catalog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.galratix.app.books.BooksStandIn
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** (Test classes using it run with @GraphicsMode(NATIVE), for the draw.) Drives the catalogue's Compose screens as a person would: reads texts and taps or types into nodes. */
internal class CatalogScreenDriver {
    lateinit var activity: Activity

    /** Call before the test's first activity is built. */
    fun prepare() {
        // the screens show endless spinners while loading: frames come only as the clock is moved
        // (settleUntil), so the looper can go idle
        ShadowChoreographer.setPaused(true)
        // Compose's main-thread UI dispatcher lives once per JVM and posts itself one message at a
        // time; Robolectric empties the main looper after each test, so a message dropped there left
        // it waiting for good and nothing recomposed in later tests: let it post again
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(main, false)
        }
        // and bind it to this test's Choreographer, as it bound the first test's
        AndroidUiDispatcher::class.java.getDeclaredField("choreographer").apply { isAccessible = true }.set(main, Choreographer.getInstance())
        main.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** [prepare], with the books stand-in started and the app pointed at it. */
    fun prepareWithStandIn() {
        prepare()
        BooksStandIn.base
    }

    /** Runs the main looper (with real time for the stand-in's replies) until [done] or the timeout. */
    fun settleUntil(timeoutMs: Long = 30_000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Compose lays out inside its roots at draw time, and nothing draws under Robolectric: draw the windows
            for (root in windows()) {
                if (root.width > 0 && root.height > 0) root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
            }
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return done()
    }

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** The shown windows: the activity's and its dialogs', topmost last. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> =
        (WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }.get(WindowManagerGlobal.getInstance()) as List<View>)
            .filter { it.isShown }

    fun nodes(): List<SemanticsNode> = windows().reversed()
        .flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
        // only what is on screen: the other tabs' and pages' screens are left out
        .filter { (it as View).isShown && it.getGlobalVisibleRect(Rect()) }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.toList()

    fun textOf(node: SemanticsNode): String =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)))
            .joinToString(" ") { it.text }
            .ifEmpty { node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ").orEmpty() }

    fun texts(): List<String> = nodes().map(::textOf).filter { it.isNotBlank() }

    fun shows(text: String): Boolean = texts().any { it.contains(text) }

    /** The search result rows (title, author, review), by the first three letters of their titles. */
    fun resultTitles(): List<String> = texts().filter { it.contains("Review:") }.map { it.take(3) }

    /**
     * Taps the first node whose text holds [text] (or its nearest clickable parent); a text nothing
     * clickable holds (a dialog's message that names the button) is passed over.
     */
    fun tap(text: String, nth: Int = 0) {
        val node = nodes().filter { textOf(it).contains(text) }
            .mapNotNull { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            .getOrNull(nth) ?: throw NoSuchElementException("no \"$text\" in ${texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types into the focused text field, once one has the focus. */
    fun type(text: String) {
        val focused = { nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null && it.config.getOrNull(SemanticsProperties.Focused) == true } }
        settleUntil(5_000) { focused().isNotEmpty() }
        val fields = focused().ifEmpty { throw NoSuchElementException("no focused text field in ${texts()}") }
        // a full-screen search bar is focused in its own window and in the activity's
        fields.forEach { it.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text)) }
    }
}
