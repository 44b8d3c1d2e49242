package com.talbeza.bookreader

import com.talbeza.bookreader.container.PageProgressionDirection
import com.talbeza.bookreader.container.ReflowableEpubZipContainer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 1: parse an EPUB (OCF, OPF, nav document) into its spine and table of contents. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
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
            assertEquals(listOf(2, 4), spine.map { it.cfiIndex })
            assertEquals(listOf("OEBPS/text/c1.xhtml", "OEBPS/text/c2.xhtml"), spine.map { it.manifestItem.path })
            val toc = publication.getEpubNavigationList("toc")!!.items
            assertEquals(listOf("One", "Two"), toc.map { it.caption })
            assertEquals("OEBPS/text/c2.xhtml#s2", toc[1].uri.toString().removePrefix("/"))
        } finally {
            container.close()
        }
    }
}
