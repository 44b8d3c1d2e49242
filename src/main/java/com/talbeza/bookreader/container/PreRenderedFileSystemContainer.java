/*
 * Serves content for a pre-rendered container by opening files beneath a root directory on the
 * local file system.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ローカルファイルシステム上のコンテントを読むための {@link AbstractPreRenderedContainer} です。
 */
public class PreRenderedFileSystemContainer extends AbstractPreRenderedContainer {

    @NonNull
    private File mRootDirectory;

    public PreRenderedFileSystemContainer(@NonNull File rootDirectory) {
        mRootDirectory = rootDirectory;
    }

    @Override
    @NonNull
    public InputStream openContent(@NonNull String relativePath) throws IOException {
        // The relative path is resolved against the root with File(parent, child); a missing file
        // raises FileNotFoundException, which is an IOException.
        return new FileInputStream(new File(mRootDirectory, relativePath));
    }
}
