/*
 * Reads a DRM-protected file as a zip archive: a DrmRandomAccessFile opened on the path is wrapped
 * by ZipFile. Entry streams and sizes are then served by path to the reflowable EPUB base class.
 * The constructor opens both objects, and close releases both.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.content.Context
import com.talbeza.bookreader.container.AbstractReflowableEpubContainer
import com.galratix.app.dmmbooks.error.ViewerException
import com.galratix.app.dmmbooks.viewer.drm.DrmRandomAccessFile
import com.galratix.app.dmmbooks.viewer.drm.ZipEntry
import com.galratix.app.dmmbooks.viewer.drm.ZipFile
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import timber.log.Timber

/**
 * DRM付きのリフロー型EPUBコンテナ
 */
class ReflowableEpubDrmContainer @Throws(ViewerException::class, IOException::class) constructor(
    context: Context,
    path: String
) : AbstractReflowableEpubContainer() {
    private val zipFile: ZipFile
    private val drmRandomAccessFile: DrmRandomAccessFile

    // コンテンツのInputStreamを返す
    // コンテンツが存在しない場合はIOExceptionを投げる
    @Throws(IOException::class)
    override fun openContent(path: String): InputStream {
        // A path with no matching entry becomes an IOException instead of a null stream.
        val entry = zipFile.getEntry(path) ?: throw IOException("$path is not found.")
        return BufferedInputStream(zipFile.getInputStream(entry))
    }

    // コンテンツのサイズを返す
    // コンテンツが存在しない場合は0を返す
    override fun getContentSize(path: String): Long {
        val entry: ZipEntry? = zipFile.getEntry(path)
        return entry?.size ?: 0L
    }

    /**
     * Each close has its own try, so a failure closing the DRM file is logged and the zip file is
     * still closed.
     */
    override fun close() {
        try {
            drmRandomAccessFile.close()
        } catch (e: IOException) {
            Timber.e(e)
        }
        try {
            zipFile.close()
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    /**
     * ZipFile reads through the DRM file, so the DRM file must be opened first.
     */
    init {
        drmRandomAccessFile = DrmRandomAccessFile(context, path)
        zipFile = ZipFile(drmRandomAccessFile)
    }
}
