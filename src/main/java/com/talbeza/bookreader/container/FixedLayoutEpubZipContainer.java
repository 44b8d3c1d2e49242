/*
 * A fixed-layout EPUB container backed by a zip archive. The archive is opened in the constructor
 * and stays open until close.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FixedLayoutEpubZipContainer extends AbstractFixedLayoutEpubContainer {

    private final @NonNull ZipFile mZipFile;

    public FixedLayoutEpubZipContainer(@NonNull File file) throws IOException {
        mZipFile = new ZipFile(file);
    }

    @Override
    public void close() throws IOException {
        super.close();
        // Runs after the superclass has closed its own resources.
        mZipFile.close();
    }

    @Override
    @NonNull
    public InputStream openContent(@NonNull String href) throws IOException {
        ZipEntry e = mZipFile.getEntry(href);
        // A missing entry raises IOException naming the href, never a null stream.
        if (e == null) {
            throw new IOException(href + " is not found.");
        }

        return mZipFile.getInputStream(e);
    }
}
