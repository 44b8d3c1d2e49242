/*
 * Opens a zip of images in a BookPageView and drives its renderer by hand so that layout can
 * start. It then jumps by page number and reads the reading direction back. Page numbers here
 * start at 1: the view starts on [1], number 3 is the last page, and number 4 is rejected through
 * the callback with false.
 */
package com.talbeza.bookreader

import android.opengl.GLSurfaceView
import com.talbeza.bookreader.container.ImageListZipContainer
import com.talbeza.bookreader.container.PageProgressionDirection
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Open an image book in BookPageView and move between its pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenBookTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun opensImageZipAndPagesThroughIt() {
        val view = ReaderTestViews.bookPageView()

        val container = ImageListZipContainer(TestBooks.imageZip(tmp.root))
        container.pageProgressionDirection = PageProgressionDirection.RIGHT_TO_LEFT
        view.openBook(container, null)
        // The cast assumes that, once a book is open, the view's first child is its GLSurfaceView.
        ReaderTestViews.attachSurface(view.getChildAt(0) as GLSurfaceView, 600, 800)
        // The zip holds four entries, but only the three PNGs are expected to count as pages.
        ReaderTestViews.idleUntil { view.totalPageCount == 3 && view.currentPageNumbers != null }
        assertEquals(3, view.totalPageCount)
        assertArrayEquals(intArrayOf(1), view.currentPageNumbers)

        var jumped: Boolean? = null
        view.goPageAtNumber(3) { jumped = it }
        assertEquals(true, jumped)
        assertArrayEquals(intArrayOf(3), view.currentPageNumbers)

        view.goPageAtNumber(4) { jumped = it }
        assertEquals(false, jumped)

        var direction: PageProgressionDirection? = null
        // The direction set on the container before openBook is the one the view is expected to
        // report back.
        view.requestPageProgressionDirection { direction = it }
        assertEquals(PageProgressionDirection.RIGHT_TO_LEFT, direction)
        view.destroy()
        container.close()
    }
}
