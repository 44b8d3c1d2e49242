package com.talbeza.bookreader

import android.app.Activity
import android.opengl.GLSurfaceView
import android.os.Looper
import java.lang.reflect.Proxy
import javax.microedition.khronos.opengles.GL10
import javax.microedition.khronos.opengles.GL11
import android.view.View
import android.view.ViewGroup
import com.talbeza.bookreader.container.ImageListZipContainer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 2: open an image book in BookPageView and move between its pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenBookTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The device's GL thread would call these once the surface exists; there is no GL here. */
    private fun attachSurface(glView: GLSurfaceView, width: Int, height: Int) {
        val field = GLSurfaceView::class.java.getDeclaredField("mRenderer").apply { isAccessible = true }
        val renderer = field.get(glView) as GLSurfaceView.Renderer
        val gl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GL11::class.java)) { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Float.TYPE -> 0f
                else -> null
            }
        } as GL10
        renderer.onSurfaceCreated(gl, null)
        renderer.onSurfaceChanged(gl, width, height)
    }

    @Test
    fun opensImageZipAndPagesThroughIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = BookPageView(activity, null)
        activity.setContentView(view, ViewGroup.LayoutParams(600, 800))
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 600, 800)

        val container = ImageListZipContainer(TestBooks.imageZip(tmp.root))
        view.openBook(container, null)
        attachSurface(view.getChildAt(0) as GLSurfaceView, 600, 800)
        idleUntil { view.totalPageCount == 3 && view.currentPageNumbers != null }
        assertEquals(3, view.totalPageCount)
        assertArrayEquals(intArrayOf(1), view.currentPageNumbers)

        var jumped: Boolean? = null
        view.goPageAtNumber(3) { jumped = it }
        assertEquals(true, jumped)
        assertArrayEquals(intArrayOf(3), view.currentPageNumbers)

        view.goPageAtNumber(4) { jumped = it }
        assertEquals(false, jumped)
        view.destroy()
        container.close()
    }
}
