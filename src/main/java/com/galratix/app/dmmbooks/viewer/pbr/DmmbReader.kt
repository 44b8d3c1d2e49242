/*
 * Opens a DRM-protected book file so its pages can be read one by one as images. The constructor
 * checks the file footer, then authenticates through AuthUtil to get a ContentFacade, then builds
 * one key per page, then reads the reading direction from the file header. getInputStream(key)
 * returns a stream over that page's ContentReader. Streams on the same page share one reader
 * through a reference count, and the reader is unloaded when the last of them closes. Facade
 * access is serialized on the facade object, and close() unloads the facade once; after that, open
 * streams return 0.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.content.Context
import com.talbeza.bookreader.container.PageLayout
import com.talbeza.bookreader.container.PageProgressionDirection
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.DrmAuthErrorException
import com.galratix.app.dmmbooks.error.ViewerException
import com.galratix.app.dmmbooks.util.AuthUtil
import java.io.BufferedInputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.util.Locale
import java.util.regex.Pattern
import jp.co.ralbedor.android.cypherdrm.capsule.ContentFacade
import jp.co.ralbedor.android.cypherdrm.capsule.reader.ContentReader
import timber.log.Timber

class DmmbReader @Throws(ViewerException::class, IOException::class) constructor(context: Context, path: String) : Closeable {
  companion object {
    /**
     * The page_info value that selects right-to-left reading; any other number gives
     * left-to-right.
     */
    private const val RTL = 0
    private const val FOOTER_SIZE_VER1 = 60
    private const val HEADER_SIZE_VER1 = 20

    /**
     * Skips to the last 60 bytes and copies them field by field into a buffer. The file is
     * accepted when the first four bytes are the characters D, N, B and F, and the int at buffer
     * index 56, read little-endian, equals FOOTER_SIZE_VER1. A failed check throws ViewerException
     * instead of returning false.
     */
    @Throws(IOException::class, ViewerException::class)
    private fun isDmmbFile(context: Context, filePath: String) : Boolean {
      var rs: BufferedInputStream? = null
      var rd: DataInputStream? = null
      try {
        val len = File(filePath).length()

        rs = BufferedInputStream(FileInputStream(filePath))
        rd = DataInputStream(rs)

        rd.skip(len - FOOTER_SIZE_VER1.toLong())
        val bb = ByteBuffer.allocate(FOOTER_SIZE_VER1)
            .put(rd.readByte())
            .put(rd.readByte())
            .put(rd.readByte())
            .put(rd.readByte())
            .putInt(rd.readInt())
            .putInt(rd.readInt())
            .putInt(rd.readInt())
            .putInt(rd.readInt())
            .putInt(rd.readInt())
            .putInt(rd.readInt())
            .put(rd.readByte())
            .put(rd.readByte())
            .put(rd.readByte())
            .put(rd.readByte())
            .put(rd.readByte())
            .put(rd.readByte())
            .put(rd.readByte())
            .put(rd.readByte())
            .put(rd.readByte())
            .put(rd.readByte())
            .put(rd.readByte())
            .put(rd.readByte())
            .putInt(rd.readInt())
            .putInt(rd.readInt())
            .putInt(rd.readInt())
            .putInt(rd.readInt())
            .order(ByteOrder.LITTLE_ENDIAN)
        val d = bb.get(0).toInt() and 0xFFFF
        val n = bb.get(1).toInt() and 0xFFFF
        val b = bb.get(2).toInt() and 0xFFFF
        val f = bb.get(3).toInt() and 0xFFFF
        val offset = bb.getInt(56)

        // size check
        require(offset == FOOTER_SIZE_VER1) { throw ViewerException(AppError(context, AppErrorEnum.E_300039)) }

        require(d == 'D'.toInt() && n == 'N'.toInt() && b == 'B'.toInt() && f == 'F'.toInt()) { throw ViewerException(AppError(context, AppErrorEnum.E_300039)) }
        return true
      } finally {
        // Both wrappers close the same FileInputStream, and a close failure is only logged, so it
        // cannot hide the result or an exception from the try block.
        try {
          rs?.close()
          rd?.close()
        } catch (e: IOException) {
          Timber.e(e)
        }
      }
    }

    /**
     * 該当pageの読み方向の値を取得
     */
    @Throws(IOException::class, ViewerException::class)
    private fun readPageInfo(context: Context, fileName: String): Int {
      var rs: BufferedInputStream? = null
      var rd: DataInputStream? = null
      try {
        rs = BufferedInputStream(FileInputStream(fileName))
        rd = DataInputStream(rs)
        // The 20-byte header is a long, two shorts and a long. The page_info text length in bytes
        // is the long at 0 minus the long at 12, e.g. 120 and 20 give 100 bytes, which decode to
        // 50 UTF-16LE characters.
        val ba = ByteBuffer.allocate(HEADER_SIZE_VER1)
            .putLong(rd.readLong())
            .putShort(rd.readShort())
            .putShort(rd.readShort())
            .putLong(rd.readLong())
            .order(ByteOrder.LITTLE_ENDIAN)
        val size = ba.getLong(0) - ba.getLong(12)
        val buff = ByteArray(size.toInt())
        // Reads through rs, the buffered stream under rd, so reading continues right after the 20
        // header bytes.
        rs.read(buff)
        val keyValue = String(buff, Charset.forName("UTF-16LE"))
        return getValue(context, keyValue).toInt()
      } catch (e: OutOfMemoryError) {
        throw ViewerException(AppError(context, AppErrorEnum.E_300039))
      } catch (e: IllegalArgumentException) {
        throw ViewerException(AppError(context, AppErrorEnum.E_300039))
      } finally {
        try {
          rs?.close()
          rd?.close()
        } catch (e: IOException) {
          Timber.e(e)
        }
      }
    }

    // page_info=xxx\r\n の値部分を取り出す
    private fun getValue(context: Context, keyValue: String): String {
      // '.' does not match line terminators, so the group holds only the value: page_info=0
      // followed by CRLF yields "0", which the constructor treats as RTL.
      val pattern = Pattern.compile("page_info=(.+)\r\n")
      val matchers = pattern.matcher(keyValue)
      require(matchers.find()) { throw ViewerException(AppError(context, AppErrorEnum.E_300039)) }
      return matchers.group(1)
          ?: throw  ViewerException(AppError(context, AppErrorEnum.E_300039))
    }
  }

  private val contentFacade: ContentFacade
  /**
   * Number of open CypherInputStreams per page index, changed only through addRef and releaseRef
   * under this reader's monitor.
   */
  private val refCountMap = mutableMapOf<Int, Int>()
  /**
   * Maps page keys to the 1-based page numbers passed to the facade; cleared on close.
   */
  private val pageEntriesMap = mutableMapOf<String, Int>()
  /**
   * Volatile because throwIfClosed and the stream methods read it without holding this reader's
   * monitor.
   */
  @Volatile
  private var isReaderClosed = false
  /**
   * Page keys in page order, one per facade page.
   */
  val keyList = mutableListOf<String>()
  var pageProgressionDirection: PageProgressionDirection
  var pageLayout: PageLayout

  init {
    if (!isDmmbFile(context, path)) {
      throw ViewerException(AppError(context, AppErrorEnum.E_300039))
    }

    // A thrown DrmAuthErrorException and a null result both end in E_300030.
    contentFacade = try {
      AuthUtil.doViewerAuthentication(context, path)
    } catch (e: DrmAuthErrorException) {
      null
    } ?: throw  ViewerException(AppError(context, AppErrorEnum.E_300030))

    val pageCount = contentFacade.pageCount
    for (i in 0 until pageCount) {
      // Keys are zero-padded to six digits: with three pages they are 000000.jpg, 000001.jpg and
      // 000002.jpg, mapped to 1, 2 and 3.
      val key = String.format(Locale.JAPAN, "%06d.jpg", i)
      pageEntriesMap[key] = i + 1
      keyList.add(key)
    }

    // Reopens the file to read its header; both properties are set in the same branch, so they
    // always agree on direction.
    if (readPageInfo(context, path) == RTL) {
      pageProgressionDirection = PageProgressionDirection.RIGHT_TO_LEFT
      pageLayout = PageLayout.RIGHT
    } else {
      pageProgressionDirection = PageProgressionDirection.LEFT_TO_RIGHT
      pageLayout = PageLayout.LEFT
    }
  }

  /**
   * Returns the new count; a page opened for the first time starts at 1.
   */
  @Synchronized
  private fun addRef(index: Int): Int {
    var c = refCountMap[index]
    if (c == null) {
      c = 1
    } else {
      c++
    }
    refCountMap[index] = c
    Timber.v("index=$index, count=$c")
    return c
  }

  /**
   * Decrements the count but never below 0, so an extra release still reports 0 and lets the
   * caller unload the page.
   */
  @Synchronized
  private fun releaseRef(index: Int): Int {
    var c = refCountMap[index]
    if (c == null || c < 1) {
      c = 0
    } else {
      c--
    }
    refCountMap[index] = c
    Timber.v("index=$index, count=$c")
    return c
  }

  @Throws(IOException::class)
  private fun throwIfClosed() {
    if (isReaderClosed) {
      throw IOException()
    }
  }

  /**
   * Stream over one page's decrypted content. Each operation locks this stream, then
   * contentFacade, and addRef or releaseRef then lock the outer reader, so new locking should keep
   * that order.
   */
  private inner class CypherInputStream(val index: Int) : InputStream() {
    private var contentReader: ContentReader?
    private var contentReaderSize: Long
    /**
     * Reader position saved by mark and restored by reset; readlimit is not used.
     */
    private var markValue: Long = 0L

    init {
      synchronized(contentFacade) {
        // Throws IllegalArgumentException when the facade gives no reader for the page, before the
        // reference count is raised.
        contentReader = contentFacade.getContentReaderOnPage(index)
            ?: throw  IllegalArgumentException("ContentReader is null.")
        contentReaderSize = contentReader?.size ?: 0
        addRef(index)
      }
    }

    @Synchronized
    override fun read(): Int {
      synchronized(contentFacade) {
        // Once the DmmbReader or this stream is closed, this returns 0 without reading; the other
        // read, skip and available methods do the same.
        if (!isReaderClosed && contentReader != null) {
          return contentReader?.read() ?: 0
        }
        return 0
      }
    }

    override fun markSupported(): Boolean {
      return true
    }

    @Synchronized
    override fun read(b: ByteArray): Int {
      synchronized(contentFacade) {
        return if (!isReaderClosed && contentReader != null) {
          contentReader?.read(b)?.toInt()
              ?: 0
        } else {
          0
        }
      }
    }

    @Synchronized
    override fun read(b: ByteArray, off: Int, len: Int): Int {
      synchronized(contentFacade) {
        return if (!isReaderClosed && contentReader != null) {
          contentReader?.read(b, off, len)?.toInt()
              ?: 0
        } else {
          0
        }
      }
    }

    @Synchronized
    override fun skip(n: Long): Long {
      synchronized(contentFacade) {
        if (!isReaderClosed && contentReader != null) {
          return contentReader?.skip(n)
              ?: 0
        }
        return 0
      }
    }

    @Synchronized
    override fun available(): Int {
      synchronized(contentFacade) {
        if (!isReaderClosed && contentReader != null) {
          return contentReader?.available()?.toInt() ?: 0
        }
        return 0
      }
    }

    @Synchronized
    override fun close() {
      // When the DmmbReader is closed, the facade was already unloaded, so only the reference is
      // dropped. Otherwise the page reader is unloaded when the last stream on that index closes.
      // A second close finds contentReader null and releases nothing.
      if (isReaderClosed) {
        contentReader = null
      } else if (contentReader != null) {
        synchronized(contentFacade) {
          contentReader = null
          if (releaseRef(index) < 1) {
            contentFacade.unloadContentReaderOnPage(index)
          }
        }
      }
    }

    @Synchronized
    override fun mark(readlimit: Int) {
      if (isReaderClosed) {
        return
      }
      if (contentReader != null) {
        synchronized(contentFacade) {
          markValue = contentReader?.position ?: 0
        }
      }
    }

    @Synchronized
    override fun reset() {
      if (isReaderClosed) {
        return
      }
      if (contentReader != null) {
        synchronized(contentFacade) {
          contentReader?.position = markValue
        }
      }
    }
  }

  /**
   * Unloads the facade at most once, so repeated calls only clear the map again; streams still
   * open then return 0.
   */
  override fun close() {
    synchronized(contentFacade) {
      if (!isReaderClosed) {
        contentFacade.unload()
        isReaderClosed = true
      }
      pageEntriesMap.clear()
    }
  }

  @Throws(IOException::class)
  fun getInputStream(key: String): InputStream {
    throwIfClosed()
    val index = pageEntriesMap[key] ?: throw IOException()
    return CypherInputStream(index)
  }

}
