/*
 * Serves entries from a DRM-protected fixed-layout EPUB. DrmRandomAccessFile opens the protected
 * file at path, ZipFile reads the archive through it, and openContent returns a buffered stream
 * for one entry found by its path.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.content.Context
import com.talbeza.bookreader.container.AbstractFixedLayoutEpubContainer
import com.galratix.app.dmmbooks.error.ViewerException
import com.galratix.app.dmmbooks.viewer.drm.DrmRandomAccessFile
import com.galratix.app.dmmbooks.viewer.drm.ZipFile
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import timber.log.Timber

class FixedLayoutEpubDrmContainer @Throws(ViewerException::class, IOException::class) constructor(context: Context, path: String) : AbstractFixedLayoutEpubContainer() {
  private val drmRandomAccessFile: DrmRandomAccessFile = DrmRandomAccessFile(context, path)
  private val zipFile: ZipFile = ZipFile(drmRandomAccessFile)

  /**
   * Each close failure is only logged, so the zip is still closed and super.close() still runs
   * when closing the file fails.
   */
  @Throws(IOException::class)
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

    super.close()
  }

  @Throws(IOException::class)
  override fun openContent(path: String): InputStream {
    val ze = zipFile.getEntry(path) ?: throw IOException("$path is not found.")
    return BufferedInputStream(zipFile.getInputStream(ze))
  }
}
