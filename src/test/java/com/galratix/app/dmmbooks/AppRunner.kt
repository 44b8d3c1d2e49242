/*
 * Drives the app inside Robolectric from a script of actions and records what each step leaves on
 * screen. run parses the actions and starts the first activity through start, then calls act,
 * settle and report for each action in that order. The activity stack is kept by hand: start
 * pushes controllers and settle pops the finished ones and delivers their results, so roots and
 * report always see the top activity's windows. roots, views and nodes supply every lookup that
 * tap, type, touch, seek and submit make. The other state shared between calls is outside, which
 * pick answers, and the set of GL surfaces.
 */
package com.galratix.app.dmmbooks

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListAdapter
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.lang.reflect.Proxy
import javax.microedition.khronos.opengles.GL10
import javax.microedition.khronos.opengles.GL11
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment

/**
 * Not a test: README's start command runs this to use the app as a person would. The app starts
 * as Android starts it (DmmApplication from the manifest, then the launcher activity), then the
 * actions of -Dapp.actions run one by one, separated by ';':
 * `tap:TEXT`, `tap:#view_id`, `tap:#view_id/N` (its N-th child), `touch:#view_id` (a finger in its middle), `type:TEXT`, `back`, `wait:MILLISECONDS`, and `web:name=value&...`, which
 * fills and sends the form of the page in the web view on screen, as the browser does for a person
 * (Robolectric's web view shows no page): it sends the headers the app gave loadUrl, and runs the web
 * view's page-start callback for the page the form leads to. An activity that recreates itself (a theme
 * change) goes on.
 * `tap:TEXT` also picks a row of a list or of a popup menu, and toggles the Compose switch or
 * checkbox of the row with that text; a tap on a disabled button does nothing.
 * `touch:#view_id@X,Y` puts the finger at X and Y percent of the view's width and height (a page's
 * side); `seek:#view_id=VALUE` drags a seek bar to that value of its own (a right-to-left book's page
 * slider runs reversed: 0 is its last page).
 * `link:URL`, as the first action, starts the app from that link as a browser does (an ACTION_VIEW
 * intent) in place of the launcher.
 * `pick:FILE` answers the last activity that opened outside the app (a system file picker) with
 * target/app-run/FILE.
 * `allow` answers the last permission request (the system's dialog) with Allow.
 * Notifications are switched off for the app, as the user can do, until `allow` grants them; the notifications the app posted
 * are printed at the end.
 * An activity under a new one pauses and stops, and restarts, starts and resumes when the one above finishes.
 * After each step it prints the activity on top and the texts on screen, and writes
 * target/app-run/step-N.png (the dialogs and popups over the activity drawn as on screen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppRunner {
    /**
     * The application Robolectric made for this run; system services, resources and the queue of
     * started activities are all read through it.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Controllers in the order their activities started, so the last one is the top. start pushes
     * onto it and settle removes the finished ones.
     */
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    /**
     * Created when the runner is constructed, so report can write its screenshots here and pick
     * can resolve file names against it.
     */
    private val out = File("target/app-run").apply { mkdirs() }

    @Test
    fun run() {
        // Frames come only as the clock is moved (settle). Unpaused, each vsync request moves the clock
        // itself and draws at once, so a running animation (a spinner) never lets the looper go idle.
        ShadowChoreographer.setPaused(true)
        // as on a phone, the shared storage is mounted (Robolectric's starts removed)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Notifications count as switched off until allow grants POST_NOTIFICATIONS.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // An unset property gives no actions, and empty pieces from a doubled or trailing ';' are
        // dropped: "tap:OK; back;" gives ["tap:OK", "back"].
        val actions = System.getProperty("app.actions", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        // A link counts only as the first action. substringAfter splits at the first colon only,
        // so the URL keeps its own scheme colon.
        val link = actions.firstOrNull()?.takeIf { it.startsWith("link:") }?.substringAfter(':')
        // With no link, the launcher intent is used; the !! relies on the manifest declaring a
        // launcher activity.
        start(link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).addCategory(Intent.CATEGORY_BROWSABLE) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle(500)
        // Step 0 is the start itself, labelled with the link when there is one.
        report(0, link ?: "start")
        // The link was already used to start the app, so it is dropped here; the remaining steps
        // are numbered from 1.
        actions.drop(if (link != null) 1 else 0)
            .forEachIndexed { i, action ->
                try {
                    // One failing action does not end the run: it is printed with its first four
                    // stack frames, and settle and report still run, so the screenshot shows the
                    // state after the failure.
                    act(action)
                } catch (e: Exception) {
                    println("  could not $action: $e\n    at " + e.stackTrace.take(4).joinToString("\n    at "))
                }
                settle(300)
                report(i + 1, action)
            }
        // Read from the shadow NotificationManager, so this lists what the app posted even while
        // notifications were switched off.
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.forEach {
            println("notification: ${it.extras.getCharSequence("android.title")} | ${it.extras.getCharSequence("android.text")}")
        }
    }

    private fun act(action: String) {
        // Everything before the first colon, or the whole action when there is none: "back" gives
        // the word "back" and an empty arg.
        val word = action.substringBefore(':')
        val arg = action.substringAfter(':', "")
        // back goes through a ComponentActivity's dispatcher, so the callbacks that screens
        // register run; a plain Activity gets onBackPressed. A non-numeric wait throws, and run
        // reports the exception.
        when (word) {
            "tap" -> tap(arg)
            "touch" -> touch(arg)
            "type" -> type(arg)
            "back" -> stack.last().get().let { (it as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: it.onBackPressed() }
            "wait" -> settle(arg.toLong())
            "web" -> submit(arg)
            "seek" -> seek(arg)
            "pick" -> pick(arg)
            "allow" -> allow()
            else -> throw IllegalArgumentException("unknown action")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        // An explicit component wins. Otherwise the package manager resolves the intent, and a
        // null result means no activity it knows can handle it.
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        if (name == null) {
            println("  (opens outside the app: $intent ${intent.getStringExtra(Intent.EXTRA_TITLE).orEmpty()})")
            // The current top and the intent are kept for pick. With an empty stack nothing is
            // kept.
            outside = stack.lastOrNull()?.get()?.let { it to intent }
            return
        }
        // as on Android, the one below pauses, the new one comes up over it, then the one below stops
        val below = stack.lastOrNull()?.pause()
        stack.addLast(Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup())
        below?.stop()
    }

    /** Runs the main looper for [millis], starting the activities that were started and closing the finished ones. */
    private fun settle(millis: Long) {
        // A wall-clock deadline; the looper's own clock moves 20 ms per turn. Because this is a
        // do-while, even wait:0 runs one full turn.
        val end = System.currentTimeMillis() + millis
        do {
            // the main looper's clock is Robolectric's: it moves only as far as it is told
            recreating { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            // Compose lays out changes inside its roots at draw time, and nothing draws here: lay
            // them out, so that lazy lists compose their rows and the nodes read and tapped are placed
            roots().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            // Runs after the Compose layout above, so a GL view that has just been laid out
            // already has the size drawGl checks.
            drawGl()
            // Repeats until one pass changes nothing, because idling can start or finish further
            // activities and each start can finish the one below.
            var changed = true
            while (changed) {
                changed = false
                // Each call takes one intent off the queue, so activities started within one turn
                // are pushed in order, one per pass.
                shadowOf(app).nextStartedActivity?.let { start(it); changed = true }
                val top = stack.lastOrNull()
                // Only the top is checked here; finished activities lower down are handled below.
                if (top != null && top.get().isFinishing) {
                    val finished = top.get()
                    top.pause()
                    stack.removeLast()
                    // the one below comes back (restart and start, the result, resume) before the finished one stops
                    stack.lastOrNull()?.let {
                        it.restart()
                        // The shadow matches the result to the request through the intent that
                        // started the finished activity, so onActivityResult gets the caller's
                        // request code.
                        shadowOf(it.get()).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
                        it.resume()
                    }
                    // The finished activity stops and is destroyed only after the one below has
                    // resumed, which is the order a device keeps.
                    top.stop().destroy()
                    changed = true
                }
                // one that finished below the top (the splash, once it started the next) ends too, so
                // that none is left to recreate (a theme change recreates every activity)
                stack.dropLast(1).filter { it.get().isFinishing }.forEach { stack.remove(it.destroy()); changed = true }
                // Runs the tasks that are due now without moving the clock, so the next pass sees
                // anything these steps started or finished.
                recreating { shadowOf(Looper.getMainLooper()).idle() }
            }
            // Paces turns in real time, so a settle of N ms lasts about N ms of wall time.
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Runs the looper through an activity that recreates itself (a theme change): Robolectric's recreate asks
     * for the new window's focus before its first frame, which comes only as the clock moves, on the next turn.
     */
    private fun recreating(run: () -> Unit) {
        try {
            run()
        } catch (e: NullPointerException) {
            // Only a NullPointerException raised through windowFocusChanged is swallowed; every
            // other exception propagates.
            if (e.stackTrace.none { it.methodName == "windowFocusChanged" }) throw e
        }
    }

    /** The activity that started the last activity outside the app, and that intent: [pick] answers it. */
    private var outside: Pair<Activity, Intent>? = null

    private fun pick(file: String) {
        // Destructures the pair, or fails when no activity has opened outside the app since the
        // last pick or allow.
        val (activity, intent) = outside ?: throw IllegalStateException("nothing opened outside the app")
        // Cleared before answering, so a second pick fails until something opens outside again.
        outside = null
        // "pick:book.epub" answers with a file Uri for the absolute path of
        // target/app-run/book.epub.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(out, file).absoluteFile)))
    }

    /** Answers the last permission request (the system's dialog) with Allow; notifications allowed then count as on. */
    private fun allow() {
        val activity = stack.last().get()
        // Robolectric records the activity's last requestPermissions call; without one there is
        // nothing to answer.
        val request = shadowOf(activity).lastRequestedPermission ?: throw IllegalStateException("no permission request")
        // Any pending outside activity is dropped, so a later pick has nothing to answer until
        // another one opens.
        outside = null
        // Granted before the callback runs, so permission checks made inside
        // onRequestPermissionsResult already succeed.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        if (Manifest.permission.POST_NOTIFICATIONS in request.requestedPermissions) shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        // Every permission is reported as granted, in the order the request listed them.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /**
     * Views that have already had onSurfaceCreated and onSurfaceChanged, so those two run only
     * once for each view.
     */
    private val surfaces = mutableSetOf<GLSurfaceView>()
    private val gl by lazy {
        // A GL11 that does nothing: void calls are ignored and every other call returns false, 1,
        // 0f or null according to its return type. It is made once, on first use.
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GL11::class.java)) { _, m, _ ->
            when (m.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 1
                Float::class.javaPrimitiveType -> 0f
                else -> null
            }
        } as GL10
    }

    /** Robolectric has no GL thread: give each laid-out GL view (a book's pages) its surface and draw its frames, as a device does. */
    private fun drawGl() {
        // Only views with a width are drawn, because onSurfaceChanged needs the real size.
        roots().flatMap { views(it) }.filterIsInstance<GLSurfaceView>().filter { it.width > 0 }.forEach { view ->
            val renderer = GLSurfaceView::class.java.getDeclaredField("mRenderer").apply { isAccessible = true }.get(view) as GLSurfaceView.Renderer
            if (surfaces.add(view)) {
                renderer.onSurfaceCreated(gl, null)
                renderer.onSurfaceChanged(gl, view.width, view.height)
            }
            // Lets a scroller in the view move before the frame, so each settle turn moves and
            // draws a scrolling page once.
            view.computeScroll()
            renderer.onDrawFrame(gl)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        // WindowManagerGlobal lists every window root in the order it was added, so later entries
        // lie on top; tap and report rely on that order.
        val global = WindowManagerGlobal.getInstance()
        val field = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
        val top = stack.lastOrNull()?.get()
        // an activity's decor view has the application as its context: leave out those of the activities below
        val below = stack.dropLast(1).map { it.get().window.decorView }
        // A root is kept when it is shown, is not a lower activity's decor view, and its context
        // leads to no activity or to the top one.
        return (field.get(global) as List<View>).filter { it.isShown && it !in below && activityOf(it.context).let { a -> a == null || a === top } }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears; the application, or any other base
     * context, gives null.
     */
    private fun activityOf(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }

    /**
     * A depth-first pre-order walk over a view and every view beneath it, computed lazily.
     */
    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /**
     * Merged semantics nodes from every Compose root inside the visible windows; a merged row
     * reads as a single node.
     */
    private fun nodes(): List<SemanticsNode> = roots().flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    /**
     * The Text values and any EditableText joined with spaces: Text ["Title"] with EditableText
     * "abc" gives "Title abc". A node with neither falls back to its content descriptions.
     */
    private fun textOf(node: SemanticsNode): String =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)) as List<AnnotatedString>)
            .joinToString(" ") { it.text }.ifEmpty { node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ").orEmpty() }

    private fun tap(target: String) {
        if (target.startsWith("#")) {
            // `#id/N` taps the N-th child (from 0) of that view, e.g. a row of a list
            val id = app.resources.getIdentifier(target.substring(1).substringBefore('/'), "id", app.packageName)
            var view = roots().firstNotNullOfOrNull { it.findViewById<View>(id) } ?: throw NoSuchElementException("no view $target")
            // "#list/2" taps the third child. A target view that is not a ViewGroup throws a
            // ClassCastException.
            target.substringAfter('/', "").toIntOrNull()?.let { view = (view as ViewGroup).getChildAt(it) ?: throw NoSuchElementException("no child $it in $target") }
            // A disabled view is left alone, so the tap does nothing, as on screen.
            if (view.isEnabled) view.performClick()
            return
        }
        // the topmost window that shows it (a popup's choice over a bar item of the same text), a button
        // before a title of the same text (a dialog's "Download" title and button)
        val view = roots().reversed().map { root -> views(root)
            .filter { it.isShown && ((it as? TextView)?.text?.toString() == target || it.contentDescription?.toString() == target) }.toList() }
            .firstOrNull { it.isNotEmpty() }.orEmpty()
            .let { found -> found.firstOrNull { it.isClickable } ?: found.firstOrNull() }
        // a row of a list (a dialog's single-choice items, a popup menu, a table of contents) is picked through its list
        var row = view
        // Climbs until the view's parent is an AdapterView, so row ends as the list's direct
        // child, or null when there is no list above.
        while (row != null && row.parent !is AdapterView<*>) row = row.parent as? View
        val list = row?.parent as? AdapterView<*>
        if (list != null) {
            // An AdapterView holds only its visible rows: with firstVisiblePosition 10, child 2 is
            // position 12.
            val position = list.firstVisiblePosition + list.indexOfChild(row)
            // Only a ListAdapter that says the row is disabled stops the click; any other adapter
            // gives null here, so the row is clicked.
            if ((list.adapter as? ListAdapter)?.isEnabled(position) != false) list.performItemClick(row, position, list.getItemIdAtPosition(position))
            return
        }
        if (view != null) {
            var clickable: View? = view
            // The nearest clickable ancestor takes the click; when none exists, the matched view
            // itself is clicked.
            while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
            (clickable ?: view).let { if (it.isEnabled) it.performClick() }
            return
        }
        // Only Compose is left: an exact text match is tried first, then a node whose text
        // contains the target.
        var node: SemanticsNode? = nodes().firstOrNull { textOf(it) == target } ?: nodes().firstOrNull { textOf(it).contains(target) }
            ?: throw NoSuchElementException("no text $target")
        // a row's switch or checkbox is toggled by the text beside it
        fun toggle(n: SemanticsNode): SemanticsNode? = n.children.firstNotNullOfOrNull { c ->
            c.takeIf { it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.config.getOrNull(SemanticsActions.OnClick) != null } ?: toggle(c)
        }
        // A node counts when it has a click action itself or holds a toggleable child that has
        // one.
        fun clickable(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null } ?: toggle(n)
        // Climbs parents, so that tapping a label reaches the row or button that holds it.
        while (node != null && clickable(node) == null) node = node.parent
        node = node?.let { clickable(it) } ?: throw IllegalStateException("$target is not clickable")
        // Nodes marked Disabled are found but not clicked, as a disabled control ignores a tap.
        if (node.config.getOrNull(SemanticsProperties.Disabled) == null) node.config[SemanticsActions.OnClick].action?.invoke()
    }

    private fun viewById(target: String): View {
        // The '#' is optional here, so both "#page" and "page" name the same view.
        val id = app.resources.getIdentifier(target.removePrefix("#"), "id", app.packageName)
        return roots().firstNotNullOfOrNull { it.findViewById<View>(id) } ?: throw NoSuchElementException("no view $target")
    }

    /** A finger's tap on a view that reads touches itself (a book's page): in its middle, or at `@X,Y` percent of its size. */
    private fun touch(target: String) {
        val view = viewById(target.substringBefore('@'))
        // "@25,80" puts the finger at 25% of the width and 80% of the height; without '@' it lands
        // in the middle.
        val (x, y) = target.substringAfter('@', "50,50").split(',').map { it.toFloat() / 100 }
        val t = SystemClock.uptimeMillis()
        // The coordinates are local to the view, and the events go straight to it rather than
        // through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width * x, view.height * y, 0))
        // The up comes 50 ms after the down at the same point, so the view reads a tap, neither a
        // drag nor a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.width * x, view.height * y, 0))
    }

    /** A finger puts a seek bar's thumb where `#view_id=VALUE` lies on its track (a viewer's page slider). */
    private fun seek(target: String) {
        val bar = viewById(target.substringBefore('=')) as SeekBar
        // The fraction of the range: with min 0, max 100 and value 25, scale is 0.25.
        val scale = (target.substringAfter('=').toFloat() - bar.min) / (bar.max - bar.min)
        val track = bar.width - bar.paddingLeft - bar.paddingRight
        // With width 1000 and padding 20 on each side the track is 960, so 0.25 gives x = 260 left
        // to right and 740 right to left.
        val x = if (bar.layoutDirection == View.LAYOUT_DIRECTION_RTL) bar.width - bar.paddingRight - scale * track else bar.paddingLeft + scale * track
        val t = SystemClock.uptimeMillis()
        // Down, move and up at the same x, 50 ms apart, on the bar's vertical middle, so the bar
        // takes the value of a drag.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, a ->
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * i, a, x, bar.height / 2f, 0))
        }
    }

    private fun type(text: String) {
        // A focused EditText is preferred, otherwise the first one found; setText replaces the
        // whole text.
        val edit = roots().flatMap { views(it) }.filterIsInstance<EditText>().let { all -> all.firstOrNull { it.hasFocus() } ?: all.firstOrNull() }
        if (edit != null) {
            edit.setText(text)
            return
        }
        // The Compose fallback works the same way: a focused node that can take text, else the
        // first such node.
        val field = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
            .let { all -> all.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: all.firstOrNull() }
            ?: throw NoSuchElementException("no text field")
        field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    private fun submit(fields: String) {
        val web = roots().flatMap { views(it) }.filterIsInstance<WebView>().firstOrNull() ?: throw NoSuchElementException("no web view")
        // The page is fetched for real over HTTP, since Robolectric's web view loads nothing.
        val page = URL(shadowOf(web).lastLoadedUrl)
        // the headers the app gave loadUrl go with the page's request (the withdraw page's session)
        val html = (page.openConnection() as HttpURLConnection).apply {
            shadowOf(web).lastAdditionalHttpHeaders?.forEach { (k, v) -> setRequestProperty(k, v) }
        }.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        // Only a single-quoted action attribute is read. With none, the empty string makes
        // URL(page, "") resolve to the page itself.
        val action = Regex("<form[^>]*action='([^']*)'").find(html)?.groupValues?.get(1).orEmpty()
        // Each hidden input is encoded and ends with '&', and the action's fields follow as given:
        // hidden a=1 with "web:x=2" sends "a=1&x=2".
        val hidden = Regex("<input type='hidden' name='([^']*)' value='([^']*)'>").findAll(html)
            .joinToString("") { "${it.groupValues[1]}=${URLEncoder.encode(it.groupValues[2], "UTF-8")}&" }
        val connection = URL(page, action).openConnection() as HttpURLConnection
        // Not following redirects lets the Location header name the next page, which the web
        // view's callbacks then see.
        connection.instanceFollowRedirects = false
        // Writing a body makes HttpURLConnection send a POST.
        connection.doOutput = true
        connection.outputStream.use { it.write((hidden + fields).toByteArray()) }
        // A relative Location is resolved against the page; without one the connection's own URL
        // is the next page.
        val next = connection.getHeaderField("Location")?.let { URL(page, it).toString() } ?: connection.url.toString()
        // As for a link in a page, the client may take the address itself; otherwise the web view
        // loads it and the page-start callback is run by hand.
        if (!web.webViewClient.shouldOverrideUrlLoading(web, next)) {
            web.loadUrl(next)
            web.webViewClient.onPageStarted(web, next, null)
        }
    }

    private fun report(step: Int, action: String) {
        // The top activity, or null once every activity has finished; both the log line and the
        // screenshot use it.
        val top = stack.lastOrNull()?.get()
        println("[$step] $action -> ${top?.javaClass?.name ?: "(no activity)"}")
        // only what lies on screen: pages of a pager beside the current one are left out
        val texts = roots().flatMap { views(it) }.filter { it is TextView && it.isShown && it.text.isNotBlank() && it.getGlobalVisibleRect(Rect()) }
            .map { (it as TextView).text.toString() } + nodes().filter { node -> node.boundsInWindow.let { it.width > 0 && it.height > 0 && it.right > 0 && it.left < (top?.window?.decorView?.width ?: 0) } }
            .map { textOf(it) }.filter { it.isNotBlank() }
        // distinct drops repeats, such as a TextView that a Compose node also reports, while
        // keeping the first order.
        println("    texts: " + texts.distinct().joinToString(" | "))
        val root = top?.window?.decorView ?: return
        // A decor view not yet laid out has no size to draw, so the screenshot is skipped.
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // the activity, then each dialog, sheet or popup over it at its place, dimming what lies behind as the screen does
        (listOf(root) + roots().filter { it !== root }).forEach { window ->
            val params = window.layoutParams as? WindowManager.LayoutParams
            // The dim covers all that has been drawn so far: a dimAmount of 0.6 paints black at
            // alpha 153.
            if (window !== root && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            // placed by its gravity, as the window manager does (a dialog in the middle, a popup at its anchor)
            val at = Rect().also { if (params != null && window !== root) Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, root.width, root.height), params.x, params.y, it) }
                // kept on the screen unless the window asks for no limits (a popup at an anchor by the edge)
                .also { if (params != null && window !== root && params.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS == 0) Gravity.applyDisplay(0, Rect(0, 0, root.width, root.height), it) }
            // save and restore keep each window's offset from carrying over to the next one.
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        File(out, "step-$step.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
