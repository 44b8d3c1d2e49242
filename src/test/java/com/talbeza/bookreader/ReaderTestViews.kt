/*
 * Helpers that let Robolectric tests drive a BookPageView. One builds and sizes the view inside an
 * activity, one calls the view's GLSurfaceView renderer by hand with a stub GL object, and one
 * pumps the main looper until a condition holds. Tests use them in this order: build the view,
 * openBook, attach the surface, then wait.
 */
package com.talbeza.bookreader

import android.app.Activity
import android.opengl.GLSurfaceView
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.lang.reflect.Proxy
import javax.microedition.khronos.opengles.GL10
import javax.microedition.khronos.opengles.GL11
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

object ReaderTestViews {
    fun bookPageView(width: Int = 600, height: Int = 800): BookPageView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = BookPageView(activity, null)
        // Measuring and laying out at exact sizes gives the view its width and height at once,
        // with no layout pass to wait for.
        activity.setContentView(view, ViewGroup.LayoutParams(width, height))
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        return view
    }

    fun idleUntil(condition: () -> Boolean) {
        // Each round advances the main looper by one 16 ms frame and sleeps 20 ms of real time so
        // that background work can finish. After 10 seconds it returns without failing, and the
        // caller's assertions then report the problem.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    /** The device's GL thread would call these once the surface exists; there is no GL here. */
    fun attachSurface(glView: GLSurfaceView, width: Int, height: Int) {
        // The renderer is read from GLSurfaceView's private field by reflection, because the class
        // has no getter for it.
        val field = GLSurfaceView::class.java.getDeclaredField("mRenderer").apply { isAccessible = true }
        val renderer = field.get(glView) as GLSurfaceView.Renderer
        // Every GL call on the proxy does nothing and returns false, 0, 0f or null depending on
        // its return type. The null case also covers void methods.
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

}
