/*
 * Exposes the pages of a DmmbReader as an image-list container: the reader's keys become the page
 * list, its direction and cover layout seed the container, and content reads and closing are
 * delegated to it.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import com.talbeza.bookreader.container.AbstractImageListContainer
import com.talbeza.bookreader.container.Publication
import java.io.IOException
import java.io.InputStream

class DmmbContainer(reader: DmmbReader) :
    AbstractImageListContainer(*(reader.keyList.toTypedArray<String>())) {

    /**
     * Uses the constructor parameter because dmmbReader is initialized only after this block,
     * following declaration order.
     */
    init {
        pageProgressionDirection = reader.pageProgressionDirection
        coverPageLayout = reader.pageLayout
    }

    private val dmmbReader: DmmbReader = reader

    @Throws(IOException::class)
    override fun close() {
        dmmbReader.close()
        super.close()
    }

    @Throws(IOException::class)
    override fun openContent(path: String): InputStream {
        return dmmbReader.getInputStream(path)
    }

    override fun getPublication(): Publication? {
        return null
    }
}
