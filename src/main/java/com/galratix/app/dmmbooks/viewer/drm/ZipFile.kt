/*
 * Reads a ZIP archive through a RandomAccessFile. The constructor finds the end record, walks the
 * central directory once and keeps each entry by name, and getInputStream later returns a stream
 * limited to one entry's data range. Every seek and read on raf runs inside synchronized(raf), and
 * each RafStream seeks to its own saved position before every read, so header lookups and several
 * open entry streams can share one file handle. Stored entries come back as the raw range;
 * deflated ones are wrapped with a raw-deflate Inflater. close() only empties the entry table and
 * leaves raf open.
 */
package com.galratix.app.dmmbooks.viewer.drm

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.zip.Inflater
import java.util.zip.ZipException

/**
 * [RandomAccessFile] (DRM保護されたファイルは [DrmRandomAccessFile]) から読むZIPファイル
 *
 * @param raf ZIPを読むファイル。閉じるのは呼び出し側
 */
class ZipFile(private val raf: RandomAccessFile) : Closeable {

    /**
     * Keeps central directory order; if two records carry the same name, the later one overwrites
     * the earlier, so getEntry returns the last.
     */
    private val entries = LinkedHashMap<String, ZipEntry>()

    /**
     * The directory is parsed during construction, so a short or malformed archive fails here with
     * ZipException or IOException, before any entry can be looked up.
     */
    init {
        readCentralDir()
    }

    /**
     * 名前に一致するエントリを返す。ない場合は null
     */
    fun getEntry(name: String): ZipEntry? = entries[name]

    /**
     * エントリの展開済みデータを読むストリームを返す
     */
    @Throws(IOException::class)
    fun getInputStream(entry: ZipEntry): InputStream {
        val dataOffset: Long
        synchronized(raf) {
            // ローカルヘッダのファイル名長と拡張フィールド長からデータ開始位置を求める
            raf.seek(entry.localHeaderOffset)
            val header = ByteArray(LOCHDR)
            raf.readFully(header)
            if (readInt(header, 0) != LOCSIG) {
                throw ZipException("Local File Header not found: ${entry.name}")
            }
            // The local extra field can differ in length from the central one, so the local header
            // is read again. Example: header at 1000, name 12 bytes, extra 4 bytes gives 1000 + 30
            // + 12 + 4 = 1046.
            dataOffset = entry.localHeaderOffset + LOCHDR + readShort(header, 26) + readShort(header, 28)
        }
        // The range ends after compressedSize bytes, so the stream never reads into the next
        // entry's header.
        val rafStream = RafStream(dataOffset, dataOffset + entry.compressedSize)
        return when (entry.method) {
            STORED -> rafStream
            // ZIP entries hold raw deflate data with no zlib wrapper, which is why the Inflater is
            // created with nowrap set to true.
            DEFLATED -> InflaterInputStream(rafStream, Inflater(true))
            else -> throw ZipException("Unsupported compression method ${entry.method}: ${entry.name}")
        }
    }

    override fun close() {
        entries.clear()
    }

    @Throws(IOException::class)
    private fun readCentralDir() {
        // End Of Central Directory はファイル末尾から(最大64KBのコメントを越えて)探す
        var scanOffset = raf.length() - ZipConstants.ENDHDR
        if (scanOffset < 0) {
            throw ZipException("File too short to be a zip file")
        }
        // A ZIP comment is at most 65535 bytes, so the end record cannot begin further back than
        // this. The limit is clamped at 0 for files smaller than that.
        val stopOffset = maxOf(scanOffset - 65536, 0)
        val end = ByteArray(ZipConstants.ENDHDR)
        while (true) {
            raf.seek(scanOffset)
            raf.readFully(end)
            if (readInt(end, 0) == ENDSIG) {
                break
            }
            scanOffset--
            if (scanOffset < stopOffset) {
                throw ZipException("End Of Central Directory signature not found")
            }
        }
        // Only the two-byte entry count and the four-byte directory offset are used from the end
        // record.
        val numEntries = readShort(end, 10)
        val centralDirOffset = readInt(end, 16)

        var offset = centralDirOffset
        val header = ByteArray(ZipConstants.CENHDR)
        repeat(numEntries) {
            raf.seek(offset)
            raf.readFully(header)
            if (readInt(header, 0) != ZipConstants.CENSIG) {
                throw ZipException("Central Directory Entry not found")
            }
            val nameLength = readShort(header, 28)
            val extraLength = readShort(header, 30)
            val commentLength = readShort(header, 32)
            val nameBytes = ByteArray(nameLength)
            raf.readFully(nameBytes)
            val name = String(nameBytes, Charsets.UTF_8)
            entries[name] = ZipEntry(
                name,
                readInt(header, 24),
                readInt(header, 20),
                readShort(header, 10),
                readInt(header, 42)
            )
            // The next record starts after the variable fields. Example: name 10, extra 0, comment
            // 5 advances offset by CENHDR + 15.
            offset += ZipConstants.CENHDR + nameLength + extraLength + commentLength
        }
    }

    /**
     * ファイルの [position] から [end] までを読むストリーム。読むたびに位置を合わせるので、同じファイルを複数のストリームで読める
     */
    private inner class RafStream(private var position: Long, private val end: Long) : InputStream() {

        /**
         * The remaining byte count is clamped so an entry larger than 2 GB still gives a valid
         * Int.
         */
        override fun available(): Int = minOf(end - position, Int.MAX_VALUE.toLong()).toInt()

        override fun read(): Int {
            val b = ByteArray(1)
            // The mask makes a 0xFF byte return 255 instead of -1, which would signal end of
            // stream.
            return if (read(b, 0, 1) == 1) b[0].toInt() and 0xff else -1
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            synchronized(raf) {
                // The read is limited to the bytes left in the range, so once position reaches end
                // it returns -1. position advances only by the bytes actually read, so a short
                // read leaves the rest for the next call.
                val count = minOf(len.toLong(), end - position).toInt()
                if (count <= 0) {
                    return -1
                }
                raf.seek(position)
                val read = raf.read(b, off, count)
                if (read > 0) {
                    position += read
                }
                return read
            }
        }

        /**
         * Only moves position and does no I/O. A negative n skips 0, and a large n is cut to what
         * remains: with 100 bytes left, skip(500) returns 100.
         */
        override fun skip(n: Long): Long {
            val count = minOf(maxOf(n, 0L), end - position)
            position += count
            return count
        }
    }

    /**
     * readShort and readInt read little-endian fields at the offsets of the ZIP record layout.
     * readInt widens to Long, so a four-byte field such as 0xFFFFFFF0 stays positive.
     */
    private companion object {
        const val LOCSIG = 0x04034b50L
        const val ENDSIG = 0x06054b50L
        const val LOCHDR = 30
        const val STORED = 0
        const val DEFLATED = 8

        /** リトルエンディアンの2バイト */
        fun readShort(b: ByteArray, off: Int): Int =
            (b[off].toInt() and 0xff) or ((b[off + 1].toInt() and 0xff) shl 8)

        /** リトルエンディアンの4バイト(符号なし) */
        fun readInt(b: ByteArray, off: Int): Long =
            (readShort(b, off).toLong()) or (readShort(b, off + 2).toLong() shl 16)
    }
}
