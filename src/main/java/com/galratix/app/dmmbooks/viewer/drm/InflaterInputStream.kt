package com.galratix.app.dmmbooks.viewer.drm

import java.io.EOFException
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class InflaterInputStream(
    inputStream: InputStream,
    /**
     * The [Inflater] used by this stream to inflate data.
     */
    private val inflater: Inflater
) : FilterInputStream(inputStream) {

    /**
     * Indicates whether EOF has been reached on [in]. This does not mean
     * that all the data from [buf] has already been fed to [inflater].
     */
    private var eof: Boolean = false

    /**
     * Indicates whether this stream is closed or not.
     */
    private var closed = false

    /**
     * The input buffer where read data is initially placed.
     */
    private val buf: ByteArray = ByteArray(DEFAULT_BUF_SIZE)

    /**
     * The length of the data in the input buffer.
     */
    private var len: Int = 0

    /**
     * Scratch buffer used by [skip].
     */
    private val skipBuf: ByteArray = ByteArray(DEFAULT_BUF_SIZE)


    /**
     * Reads the next chunk of data from the underlying [InputStream] and
     * feeds the data into the [Inflater] to get inflated output. The inflated
     * output might be zero bytes long if the gathered data don't include
     * enough input to produce uncompressed bytes. In that case the next chunk of
     * data needs to be read.
     *
     * @throws IOException
     * \- if this stream is closed or any other I/O error occurs
     */
    @Throws(IOException::class)
    private fun fill() {
        if (closed) {
            throw IOException("Stream is closed")
        }

        len = `in`.read(buf)
        if (len == -1) {
            // Feed a dummy byte so the inflater still gets input at the end of the stream.
            buf[0] = (0).toByte()
            inflater.setInput(buf, 0, 1)
            // Once set, later read calls return -1 before inflating anything more.
            eof = true
        }

        if (len > 0) {
            inflater.setInput(buf, 0, len)
        }
    }

    /**
     * This stream's method returns 0 if the end of the compressed input stream
     * has been reached or 1 if more compressed data is available.
     *
     * @return the method always returns 1 or 0.
     * @throws IOException if this stream is closed.
     */
    @Throws(IOException::class)
    override fun available(): Int {
        if (closed) {
            throw IOException("Stream is closed")
        }
        // Only a hint that more data may follow, never a byte count.
        return if (eof) 0 else 1
    }

    override fun close() {
        if (!closed) {
            // Ending the inflater frees its native memory, so the Inflater passed in cannot be
            // used after this stream is closed. Repeat calls to close do nothing.
            inflater.end()
            closed = true
            eof = true
            super.close()
        }
    }

    /**
     * Reads the next uncompressed byte from this stream. The implementation
     * of this method invokes [read] doing actual work.
     *
     * @return the next byte or -1 if EOF has been reached.
     * @throws IOException
     * \- if an error occurs during reading or inflating data.
     */
    @Throws(IOException::class)
    override fun read(): Int {
        val bs = ByteArray(1)
        // Masking keeps a 0xFF byte as 255 rather than -1, which would look like EOF.
        return if (this.read(bs, 0, 1) != -1) bs[0].toInt() and 0xff else -1
    }

    /**
     * Resetting this stream is not supported.
     *
     * @throws IOException
     * \- is not supported ever.
     */
    @Throws(IOException::class)
    override fun reset() {
        throw IOException()
    }

    /**
     * Skips up to n uncompressed bytes. Less bytes are skipped if EOF is
     * reached before n bytes have been skipped. The actual number of skipped
     * bytes is returned.
     *
     * @param n the number of bytes to skip.
     * @return the number of uncompressed bytes actually skipped.
     * @throws IllegalArgumentException if n is negative.
     * @throws IOException if an I/O error occurs.
     */
    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        if (n < 0) {
            throw IllegalArgumentException()
        }

        var skipped: Long = 0
        while (skipped < n) {
            // Skipping reads through the 512-byte scratch buffer; n = 1300 asks for up to 512, 512
            // and 276 bytes in turn.
            val toRead = if (n - skipped > skipBuf.size)
                skipBuf.size
            else
                (n - skipped).toInt()
            val read = this.read(skipBuf, 0, toRead)
            if (read == -1) {
                break
            }

            skipped += read.toLong()
        }

        return skipped
    }

    /**
     * Reads max `length` uncompressed bytes into the given `buf`,
     * starting at offset `off`.
     *
     * @param buf the byte array where uncompressed data is placed.
     * @param off the start offset of `buf`.
     * @param length the max number of bytes to read.
     * @return the number of uncompressed bytes placed into `buf` or -1
     * if EOF is reached.
     * @throws IOException if this stream is closed or an error occurs
     * during inflation.
     */
    @Throws(IOException::class)
    override fun read(buf: ByteArray?, off: Int, length: Int): Int {
        if (closed) {
            throw IOException("Stream is closed")
        }

        buf!!
        // Bounds are checked before the zero-length case, so bad arguments throw even when length
        // is 0; a valid zero-length read returns 0 even after EOF.
        if (off < 0 || length < 0 || off + length > buf.size) {
            throw IndexOutOfBoundsException()
        } else if (length == 0) {
            return 0
        } else if (eof) {
            return -1
        }

        if (off > buf.size || buf.size - off < length) {
            throw ArrayIndexOutOfBoundsException()
        }

        // inflate may yield zero bytes when it needs more compressed input, so the loop refills
        // and retries until output appears, the data ends, or an error is thrown.
        while (true) {
            if (inflater.needsInput()) {
                this.fill()
            }

            try {
                val result = inflater.inflate(buf, off, length)
                // Recording finished here makes the next call return -1 early, while bytes
                // produced in this call are still returned.
                eof = inflater.finished()
                if (result > 0) {
                    return result
                } else if (eof) {
                    return -1
                } else if (inflater.needsDictionary()) {
                    // A preset dictionary is required, which this stream does not support.
                    eof = true
                    return -1
                } else if (len == -1) {
                    eof = true
                    // Unexpected end of ZLIB input stream
                    throw EOFException()
                }
            } catch (e: DataFormatException) {
                eof = true
                if (len == -1) {
                    // Unexpected end of ZLIB input stream
                    throw EOFException()
                }
                // Wrap & rethrow the DataFormatException
                val ioEx = IOException().initCause(e)
                // initCause returns Throwable, hence the cast back to IOException.
                throw (ioEx as IOException)
            }

        }
    }

    /**
     * Matches reset, which always throws.
     */
    override fun markSupported(): Boolean = false

    companion object {
        private const val DEFAULT_BUF_SIZE = 512
    }
}
