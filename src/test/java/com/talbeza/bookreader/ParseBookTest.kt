/*
 * Checks that the EPUB containers read the books TestBooks writes into a temporary folder, and
 * that references lead to the right places. The tests cover spine order with its CFI steps, page
 * direction, the nav document's table of contents, and moving a book page view by CFI or by file
 * path. They also cover converting a span-format reference to a CFI through UriConverter. Native
 * graphics mode is used so Bitmap and Canvas really draw the PNG pages. Most tests close their
 * containers, and the page-view test also destroys its view.
 */
package com.talbeza.bookreader

import android.net.Uri
import android.opengl.GLSurfaceView
import com.talbeza.bookreader.container.FixedLayoutEpubZipContainer
import com.talbeza.bookreader.container.PageProgressionDirection
import com.talbeza.bookreader.container.PreRenderedFileSystemContainer
import com.talbeza.bookreader.container.ReflowableEpubZipContainer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Parse an EPUB (OCF, OPF, nav document) into its spine and table of contents; CFIs and paths to pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ParseBookTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun parsesSpineDirectionAndTableOfContents() {
        val container = ReflowableEpubZipContainer(TestBooks.reflowableEpub(tmp.root).path)
        try {
            assertEquals(0, container.rootFileIndex)
            val publication = container.publication!!
            assertEquals(PageProgressionDirection.RIGHT_TO_LEFT, publication.pageProgressionDirection)
            val spine = publication.spineList
            // Spine items take even CFI steps in itemref order: the first itemref is 2 and the
            // second is 4.
            assertEquals(listOf(2, 4), spine.map { it.cfiIndex })
            // Manifest hrefs resolve against the package file's folder, so text/c1.xhtml becomes
            // OEBPS/text/c1.xhtml.
            assertEquals(listOf("OEBPS/text/c1.xhtml", "OEBPS/text/c2.xhtml"), spine.map { it.manifestItem.path })
            val toc = publication.getEpubNavigationList("toc")!!.items
            assertEquals(listOf("One", "Two"), toc.map { it.caption })
            // The prefix is stripped because the stored URI may begin with "/".
            assertEquals("OEBPS/text/c2.xhtml#s2", toc[1].uri.toString().removePrefix("/"))
        } finally {
            container.close()
        }
    }

    @Test
    fun cfiAndPathLeadToTheirPages() {
        val container = FixedLayoutEpubZipContainer(TestBooks.fixedLayoutEpub(tmp.root))
        val view = ReaderTestViews.bookPageView()
        view.openBook(container, null)
        // The view lays out its pages only once it has a 600x800 surface, so the test waits for
        // three pages and a current page before moving.
        ReaderTestViews.attachSurface(view.getChildAt(0) as GLSurfaceView, 600, 800)
        ReaderTestViews.idleUntil { view.totalPageCount == 3 && view.currentPageNumbers != null }

        var found: Boolean? = null
        // Step 6 is the third itemref, p3, hence page 3; found is checked right away, so the
        // callback has run by the time the call returns.
        view.goPageAtReference(Uri.parse("#epubcfi(/6/6)")) { found = it }
        assertEquals(true, found)
        assertArrayEquals(intArrayOf(3), view.currentPageNumbers)
        view.goPageAtReference(Uri.parse("OEBPS/xhtml/p2.xhtml")) { found = it }
        assertEquals(true, found)
        assertArrayEquals(intArrayOf(2), view.currentPageNumbers)
        // Step 8 would be a fourth itemref, but the spine has only three, so the reference is not
        // found.
        view.goPageAtReference(Uri.parse("#epubcfi(/6/8)")) { found = it }
        assertEquals(false, found)
        view.destroy()
        container.close()
    }

    @Test
    fun preRenderedBookReadsItsPackageFromItsFolder() {
        // The folder holds only the configuration JSON, and the right-to-left direction has to
        // come from it.
        File(tmp.root, "configuration_pack.json").writeText("""{"configuration":{"page-progression-direction":"rtl"}}""")
        val container = PreRenderedFileSystemContainer(tmp.root)
        assertEquals(PageProgressionDirection.RIGHT_TO_LEFT, container.publication!!.pageProgressionDirection)
    }

    @Test
    fun spanTextAfterTwoRubiesGetsItsCfiStep() {
        // The span's text follows two elements, so its step is 5 (2 * 2 + 1), not 1.
        val cfi = convert(false, "OEBPS/text/c1.xhtml#-span-format-/kobo.1.1-0/kobo.1.1-2")
        // Read as first spine item (/6/2), body (/4, after head at /2), p (/2), span
        // (/2[kobo.1.1]), its text step 5, and offsets 0 to 2.
        assertEquals("epubcfi(/6/2!/4/2/2[kobo.1.1]/5,:0,:2)", cfi)
    }

    @Test
    fun cfiOfSpanTextAfterTwoRubiesIsFoundInItsFile() {
        // The same range, with the text step repeated in each end; validation finds it in the file
        // and returns it unchanged.
        val cfi = "epubcfi(/6/2!/4/2/2[kobo.1.1],/5:0,/5:2)"
        assertEquals(cfi, convert(true, cfi))
    }

    /**
     * Builds a book whose first chapter holds the span, converts one reference, and returns that
     * single response's CFI.
     */
    private fun convert(validate: Boolean, data: String): String? {
        val container = ReflowableEpubZipContainer(TestBooks.reflowableEpub(tmp.root,
            "<p><span class=\"koboSpan\" id=\"kobo.1.1\"><ruby>漢<rt>かん</rt></ruby><ruby>字<rt>じ</rt></ruby>です</span></p>").path)
        val converter = UriConverter(container.asFileProvider(null), container.publication!!.spineList, XhtmlDocumentCache(1024))
        var responses: Array<UriConverter.ResponseData>? = null
        // The request answers asynchronously, so the callback only stores the array and idleUntil
        // waits for it.
        converter.request(UriConverter.Type.SPAN_FORMAT, arrayOf(UriConverter.RequestData("h", data)), validate) { responses = it }
        ReaderTestViews.idleUntil { responses != null }
        converter.close()
        container.close()
        // single() throws if the converter returned more or fewer than one response.
        return responses?.single()?.mCfi
    }
}
