/*
 * Reads the entries of a reflowable EPUB directly from its zip archive. The constructor opens the
 * file once, lookups go by entry name, and close releases the archive.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * リフロー型EPUBファイルを読むための {@link Container} のzip実装です。
 */
public final class ReflowableEpubZipContainer extends AbstractReflowableEpubContainer {

    @NonNull
    private final String mPath;
    @NonNull
    private final ZipFile mZipFile;

    /**
     * 対応するEPUBファイルを開き、そのファイルから新しいコンテナーを作成します。
     *
     * @param path 対応するEPUBファイルへのパスを表す文字列。
     * @throws IOException 対応するEPUBファイルを開けないとき。
     */
    public ReflowableEpubZipContainer(@NonNull String path) throws IOException {
        // The explicit null check throws before any file is touched.
        if (path == null) {
            throw new NullPointerException();
        }
        mPath = path;
        mZipFile = new ZipFile(new File(path));
    }

    @Override
    public void close() throws IOException {
        mZipFile.close();
    }

    @Override
    public long getContentSize(@NonNull String relativePath) {
        ZipEntry ent = mZipFile.getEntry(relativePath);
        if (ent == null) {
            // Returns -1 when no entry has that name; ZipEntry.getSize also yields -1 when the
            // archive does not record the size.
            return -1;
        }
        return ent.getSize();
    }

    @Override
    @NonNull
    public InputStream openContent(@NonNull String relativePath) throws IOException {
        ZipEntry ent = mZipFile.getEntry(relativePath);

        if (ent == null) {
            // A missing entry raises IOException instead of returning null, which keeps the return
            // value non-null.
            throw new IOException(relativePath + " is not found.");
        }

        // The stream reads through the shared ZipFile and is closed along with it, so it must be
        // consumed before close is called.
        return mZipFile.getInputStream(ent);
    }
}
