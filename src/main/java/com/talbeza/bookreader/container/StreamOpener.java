/*
 * Opens a file inside the container by its path. By contract it returns a non-null stream or
 * throws IOException.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public interface StreamOpener {

    /**
     * @param path the file's path inside the container
     */
    @NonNull
    InputStream openContent(@NonNull String path) throws IOException;
}
