/*
 * Checks what a fixed-layout EPUB gives as pages. The first test covers the sheet list built from
 * the spine's spread properties, and a thumbnail rendered from one page's image after the book is
 * opened in a BookPageView. The second test passes a single PNG through ImgBook to a BookView and
 * reads a thumbnail back the same way.
 */
package com.talbeza.bookreader

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLSurfaceView
import com.talbeza.bookreader.container.FixedLayoutEpubZipContainer
import jp.welvimex.android.chogazo.core.BookView
import jp.welvimex.android.chogazo.core.SheetLayout
import jp.welvimex.android.chogazo.core.img.ImgBook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A fixed-layout EPUB gives its pages (spread layout from the spine) and their images; so does an image book. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProvidePagesTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun fixedLayoutEpubGivesSpreadsAndPageImages() {
        val container = FixedLayoutEpubZipContainer(TestBooks.fixedLayoutEpub(tmp.root))
        val sheets = container.book.createSheetItems()
        assertEquals(listOf(SheetLayout.LEFT, SheetLayout.RIGHT, SheetLayout.CENTER), sheets.map { it.layout })
        // The left and right pages share spread index 0, and the centred third page starts spread
        // 1.
        assertEquals(listOf(0, 0, 1), sheets.map { it.spreadPageIndex })

        val view = ReaderTestViews.bookPageView()
        view.openBook(container, null)
        ReaderTestViews.attachSurface(view.getChildAt(0) as GLSurfaceView, 600, 800)
        ReaderTestViews.idleUntil { view.totalPageCount == 3 }
        assertEquals(3, view.totalPageCount)

        var thumbnail: Bitmap? = null
        // Number 2 is the second page, whose image is the green PNG. The 60 by 80 image is
        // requested at 30 by 40, and its centre pixel (15, 20) is checked.
        view.requestPageThumbnailAtNumber(2, 30, 40) { thumbnail = it }
        ReaderTestViews.idleUntil { thumbnail != null }
        assertNotNull(thumbnail)
        assertEquals(30, thumbnail!!.width)
        assertEquals(40, thumbnail!!.height)
        assertEquals(Color.GREEN, thumbnail!!.getPixel(15, 20))
        view.destroy()
        container.close()
    }

    @Test
    fun imageBookGivesItsImage() {
        val file = java.io.File(tmp.root, "page.png").apply { writeBytes(TestBooks.png(50, 50, Color.BLUE)) }
        val view = BookView(ReaderTestViews.bookPageView().context)
        view.setContent(ImgBook(file.path))
        var image: Bitmap? = null
        // The 50 by 50 blue image is requested at 20 by 20 and checked at its centre pixel. The
        // result is awaited with idleUntil rather than assumed to be set when this call returns.
        view.requestPageThumbnail(0, 20, 20, true) { image = it }
        ReaderTestViews.idleUntil { image != null }
        assertEquals(20, image!!.width)
        assertEquals(Color.BLUE, image!!.getPixel(10, 10))
    }
}
