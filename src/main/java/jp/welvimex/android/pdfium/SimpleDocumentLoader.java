/*
 * Serves a document from a local file opened read-only, answering each block request with a seek
 * followed by a read. The length is read once at construction, so a file that changes afterwards
 * still reports its old size.
 */
package jp.welvimex.android.pdfium;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class SimpleDocumentLoader implements DocumentLoader
{
    private RandomAccessFile mRandomAccessFile;
    private long mFileLength;

    public SimpleDocumentLoader(File file) throws IOException
    {
        mRandomAccessFile = new RandomAccessFile(file, "r");
        mFileLength = mRandomAccessFile.length();
    }

    @Override
    public void close() throws IOException
    {
        mRandomAccessFile.close();
    }

    /**
     * Returns the count RandomAccessFile.read gives: it can be less than size, or -1 at end of
     * file.
     */
    @Override
    public int getBlock(byte[] bytes, long position, int size) throws IOException
    {
        mRandomAccessFile.seek(position);
        return mRandomAccessFile.read(bytes, 0, size);
    }

    @Override
    public long getFileLength()
    {
        return mFileLength;
    }
}
