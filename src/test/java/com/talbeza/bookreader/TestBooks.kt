/*
 * Builds the book files the reader tests open. Pages are solid-colour PNGs drawn through Bitmap
 * and Canvas, and zips are written entry by entry in list order. Both EPUB 3 packages share a
 * container.xml that points at OEBPS/content.opf, and their pages come from the nav and xhtml
 * templates. Each file lands in the caller's folder under a fixed name, so building the same kind
 * twice in one folder overwrites the first.
 */
package com.talbeza.bookreader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Small books the tests build: a zip of images and tiny EPUBs. */
object TestBooks {

    /**
     * Fills the bitmap with one colour; PNG is lossless, so the quality of 100 has no effect.
     */
    fun png(width: Int, height: Int, color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(color)
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    /**
     * Entries are written in list order, which is the order they appear in the archive; an
     * existing file with that name is overwritten.
     */
    fun zip(dir: File, name: String, entries: List<Pair<String, ByteArray>>): File {
        val file = File(dir, name)
        ZipOutputStream(file.outputStream()).use { zip ->
            for ((path, bytes) in entries) {
                zip.putNextEntry(ZipEntry(path))
                zip.write(bytes)
                zip.closeEntry()
            }
        }
        return file
    }

    /**
     * The archive order is 002, 001, 003, and it holds one text file; ordered by name and limited
     * to images, the pages come out red, green, blue.
     */
    fun imageZip(dir: File): File = zip(dir, "images.zip", listOf(
        "p/002.png" to png(60, 80, Color.GREEN),
        "p/001.png" to png(60, 80, Color.RED),
        "p/003.png" to png(60, 80, Color.BLUE),
        "readme.txt" to "not a page".toByteArray(),
    ))

    /**
     * The same container.xml goes into both EPUBs, so each package must sit at OEBPS/content.opf.
     */
    private const val CONTAINER = """<?xml version="1.0"?>
<container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">
  <rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles>
</container>"""

    /**
     * Wraps the given list items in a nav marked epub:type toc, which the parser looks up as
     * "toc".
     */
    private fun nav(items: String) = """<?xml version="1.0" encoding="UTF-8"?>
<html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops">
<head><title>nav</title></head><body>
<nav epub:type="toc"><ol>$items</ol></nav>
</body></html>"""

    /**
     * Every chapter and page is a full XHTML document with one head, which the fixed-layout page
     * builder relies on.
     */
    private fun xhtml(body: String) = """<?xml version="1.0" encoding="UTF-8"?>
<html xmlns="http://www.w3.org/1999/xhtml"><head><title>t</title></head><body>$body</body></html>"""

    /** A reflowable EPUB 3: two chapters, a nav document, right-to-left. */
    fun reflowableEpub(dir: File, c1: String = "<p id=\"p1\">Hello world</p>"): File = zip(dir, "reflow.epub", listOf(
        "mimetype" to "application/epub+zip".toByteArray(),
        "META-INF/container.xml" to CONTAINER.toByteArray(),
        "OEBPS/content.opf" to """<?xml version="1.0" encoding="UTF-8"?>
<package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="uid">
  <metadata xmlns:dc="http://purl.org/dc/elements/1.1/">
    <dc:identifier id="uid">urn:uuid:1</dc:identifier><dc:title>Tiny</dc:title><dc:language>ja</dc:language>
  </metadata>
  <manifest>
    <item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>
    <item id="c1" href="text/c1.xhtml" media-type="application/xhtml+xml"/>
    <item id="c2" href="text/c2.xhtml" media-type="application/xhtml+xml"/>
  </manifest>
  <spine page-progression-direction="rtl"><itemref idref="c1"/><itemref idref="c2"/></spine>
</package>""".toByteArray(),
        "OEBPS/nav.xhtml" to nav("""<li><a href="text/c1.xhtml">One</a></li><li><a href="text/c2.xhtml#s2">Two</a></li>""").toByteArray(),
        "OEBPS/text/c1.xhtml" to xhtml(c1).toByteArray(),
        "OEBPS/text/c2.xhtml" to xhtml("<p id=\"s2\">Second chapter</p>").toByteArray(),
        "OEBPS/media/clip.mp4" to ByteArray(3000) { (it % 251).toByte() },
    ))

    /** A fixed-layout EPUB 3: three image pages, left-to-right, the first two a spread. */
    fun fixedLayoutEpub(dir: File): File {
        // Adds a 60x80 viewport, the size of the PNGs, by replacing the template's only "<head>"
        // tag.
        val page = { n: Int -> xhtml("<img src=\"../image/p$n.png\" alt=\"\"/>").replace("<head>",
            "<head><meta name=\"viewport\" content=\"width=60, height=80\"/>") }
        // The spine names only the xhtml pages; the images are reached through each page's img
        // tag, at ../image/ from the xhtml folder.
        return zip(dir, "fixed.epub", listOf(
            "mimetype" to "application/epub+zip".toByteArray(),
            "META-INF/container.xml" to CONTAINER.toByteArray(),
            "OEBPS/content.opf" to """<?xml version="1.0" encoding="UTF-8"?>
<package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="uid" prefix="rendition: http://www.idpf.org/vocab/rendition/#">
  <metadata xmlns:dc="http://purl.org/dc/elements/1.1/">
    <dc:identifier id="uid">urn:uuid:2</dc:identifier><dc:title>Pictures</dc:title><dc:creator>Someone</dc:creator>
    <meta property="rendition:layout">pre-paginated</meta>
  </metadata>
  <manifest>
    <item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>
    <item id="i1" href="image/p1.png" media-type="image/png"/>
    <item id="i2" href="image/p2.png" media-type="image/png"/>
    <item id="i3" href="image/p3.png" media-type="image/png"/>
    <item id="x1" href="xhtml/p1.xhtml" media-type="application/xhtml+xml"/>
    <item id="x2" href="xhtml/p2.xhtml" media-type="application/xhtml+xml"/>
    <item id="x3" href="xhtml/p3.xhtml" media-type="application/xhtml+xml"/>
  </manifest>
  <spine page-progression-direction="ltr">
    <itemref idref="x1" properties="page-spread-left"/>
    <itemref idref="x2" properties="page-spread-right"/>
    <itemref idref="x3" properties="rendition:page-spread-center"/>
  </spine>
</package>""".toByteArray(),
            "OEBPS/nav.xhtml" to nav("""<li><a href="xhtml/p1.xhtml">Cover</a></li>""").toByteArray(),
            "OEBPS/xhtml/p1.xhtml" to page(1).toByteArray(),
            "OEBPS/xhtml/p2.xhtml" to page(2).toByteArray(),
            "OEBPS/xhtml/p3.xhtml" to page(3).toByteArray(),
            "OEBPS/image/p1.png" to png(60, 80, Color.RED),
            "OEBPS/image/p2.png" to png(60, 80, Color.GREEN),
            "OEBPS/image/p3.png" to png(60, 80, Color.BLUE),
        ))
    }
}
