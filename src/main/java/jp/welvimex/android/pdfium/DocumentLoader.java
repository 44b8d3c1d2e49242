/*
 * Source of PDF bytes for native code. getBlock is called from there, so its name and signature
 * must not change, and close ends reading.
 */
package jp.welvimex.android.pdfium;

import java.io.Closeable;
import java.io.IOException;

/**
 * Random access to the bytes of a PDF; native code reads the document through getBlock.
 */
public interface DocumentLoader extends Closeable
{
    long getFileLength();

    @UsedByNative
    int getBlock(byte[] bytes, long position, int size) throws IOException;

    @Override
    void close() throws IOException;
}
