package com.galratix.app.dmmbooks.viewer

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.opengl.GLSurfaceView
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.books.data.repository.DownloadRepositoryImpl
import com.galratix.app.books.domain.usecase.DownloadUseCase
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.di.provider.DatabaseProvider
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.shelf.sync.MyLibrarySyncManager
import com.galratix.app.dmmbooks.util.LocalViewerParams
import com.galratix.app.dmmbooks.util.ViewerUtil
import com.galratix.app.dmmbooks.viewer.pbr.PublusReaderActivity
import com.talbeza.bookreader.BookPageView
import dagger.hilt.android.EntryPointAccessors
import java.lang.reflect.Proxy
import java.time.Duration
import javax.microedition.khronos.opengles.GL10
import javax.microedition.khronos.opengles.GL11
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The viewer menu that a tap in the page's middle opens is laid out on screen, not only made visible. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ViewerMenuOnScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theMenuOfAnOpenBookIsOnScreen() {
        BooksStandIn.signIn(context)
        val sync = EntryPointAccessors.fromApplication(context, MyLibrarySyncManager.SyncEntryPoint::class.java).syncMyLibraryUseCase()
        sync.fetchAndSaveMyLibrary("stand-in-user", true)
        val item = runBlocking { MyLibraryRepository().findSellItemsAsync("stand-in-user") }.first { it.productId == "hl001" }
        runBlocking { DownloadUseCase(context, DownloadRepositoryImpl(DatabaseProvider.database.myLibraryDao())).invoke(item) }
        val shelf = Robolectric.buildActivity(Activity::class.java).setup().get()
        ViewerUtil.openPublus(shelf, LocalViewerParams.Builder(item).setFileForDefault(context).build())
        val reader = Robolectric.buildActivity(PublusReaderActivity::class.java, shadowOf(shelf).nextStartedActivity).setup().get()
        val pages = reader.findViewById<BookPageView>(R.id.bookPageView)

        // no GL thread here: the page view's renderer gets a surface and frames, as on a device
        fun find(v: View): GLSurfaceView? = v as? GLSurfaceView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val gl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GL11::class.java)) { _, m, _ ->
            when (m.returnType) { Boolean::class.javaPrimitiveType -> false; Int::class.javaPrimitiveType -> 1; Float::class.javaPrimitiveType -> 0f; else -> null }
        } as GL10
        val surface = find(pages)!!
        val renderer = GLSurfaceView::class.java.getDeclaredField("mRenderer").apply { isAccessible = true }.get(surface) as GLSurfaceView.Renderer
        fun settle(until: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!until() && System.currentTimeMillis() < end) {
                surface.computeScroll(); renderer.onDrawFrame(gl)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
        }
        settle { pages.totalPageCount > 0 }
        renderer.onSurfaceCreated(gl, null)
        renderer.onSurfaceChanged(gl, surface.width, surface.height)
        var frames = 0
        settle { ++frames > 30 }

        val t = SystemClock.uptimeMillis()
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pages.width / 2f, pages.height / 2f, 0))
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, pages.width / 2f, pages.height / 2f, 0))
        val seekText = reader.findViewById<TextView>(R.id.publus_seek_bar_text)
        settle { seekText.isShown && seekText.height > 0 }
        assertTrue("the page seek bar's text has room on screen", seekText.isShown && seekText.height > 0 && seekText.getGlobalVisibleRect(Rect()))
    }
}
