/*
 * Exposes a DRM-protected ZIP as a read-only RandomAccessFile, so code that expects that type can
 * read it. The constructor opens the path in mode "r" through the superclass, authenticates with
 * AuthUtil and takes a ContentReader for page 1 from the resulting ContentFacade. Position,
 * length, reads, seek and skip then go to that reader rather than to the superclass. Each of these
 * checks the closed flag while holding the contentFacade lock, which close also takes, so a call
 * racing close either completes or throws IOException.
 */
package com.galratix.app.dmmbooks.viewer.drm

import android.content.Context
import com.galratix.app.dmmbooks.error.DrmAuthErrorException
import com.galratix.app.dmmbooks.error.ViewerException
import com.galratix.app.dmmbooks.util.AuthUtil
import java.io.IOException
import java.io.RandomAccessFile
import jp.co.ralbedor.android.cypherdrm.capsule.ContentFacade
import jp.co.ralbedor.android.cypherdrm.capsule.reader.ContentReader

/**
 * DRM保護されたZIPを開くためのクラス
 *
 * @param path DRM保護されたZIPファイルのパス
 */
class DrmRandomAccessFile(
    context: Context,
    path: String
) : RandomAccessFile(path, MODE) {

    /** DRM保護されたZIP */
    private var contentFacade: ContentFacade
    private var reader: ContentReader

    /** Close用のフラグ */
    private var closed = false

    init {
        contentFacade = try {
            // A null facade from authentication makes requireNotNull throw
            // IllegalArgumentException, and an authentication failure is rethrown as
            // ViewerException carrying its app error.
            requireNotNull(AuthUtil.doViewerAuthentication(context, path))
        } catch (e: DrmAuthErrorException) {
            throw ViewerException(e.appError)
        }
        // コンテンツのリーダーを取得する
        reader = contentFacade.getContentReaderOnPage(1)
    }

    override fun close() {
        // Both the superclass file and the facade are released, and closed is set under the lock
        // before unloading so later calls fail at once.
        super.close()
        // コンテントを解放する
        synchronized(contentFacade) {
            this.closed = true
            contentFacade.unload()
            contentFacade.unloadContentReaderOnPage(1)
        }
    }

    @Synchronized
    override fun getFilePointer(): Long {
        synchronized(contentFacade) {
            if (closed) {
                throw IOException()
            }
            return reader.position
        }
    }

    override fun length(): Long {
        synchronized(contentFacade) {
            if (closed) {
                throw IOException()
            }
            return reader.size
        }

    }

    @Synchronized
    override fun read(): Int {
        synchronized(contentFacade) {
            if (closed) {
                throw IOException()
            }
            return reader.read()
        }

    }

    @Synchronized
    override fun read(buffer: ByteArray): Int {
        synchronized(contentFacade) {
            if (closed) {
                throw IOException()
            }
            return reader.read(buffer).toInt()
        }

    }

    @Synchronized
    override fun read(buffer: ByteArray, off: Int, len: Int): Int {
        synchronized(contentFacade) {
            if (closed) {
                throw IOException()
            }
            return reader.read(buffer, off, len).toInt()
        }

    }

    @Synchronized
    override fun seek(position: Long) {
        synchronized(contentFacade) {
            if (closed) {
                throw IOException()
            }
            reader.position = position
        }
    }

    @Synchronized
    override fun skipBytes(n: Int): Int {
        synchronized(contentFacade) {
            if (closed) {
                throw IOException()
            }
            return reader.skip(n.toLong()).toInt()
        }
    }

    /**
     * Writes and setLength do nothing, so the content stays read-only through this object.
     */
    override fun write(b: Int) {}

    override fun write(buffer: ByteArray?) {}

    override fun write(buffer: ByteArray?, off: Int, len: Int) {}

    override fun setLength(newLength: Long) {}

    companion object {
        private const val MODE = "r"
    }
}
