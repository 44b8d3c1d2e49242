/*
 * Treats a key as a plain file path and opens a new FileInputStream per call, which the caller
 * must close; close only clears the inherited cache.
 */
package jp.welvimex.android.chogazo.core.img;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.welvimex.android.chogazo.core.AbstractBitmapLoader;

/**
 * Reads an image book's page from the file its key names.
 */
class ImgLoader extends AbstractBitmapLoader {

    @NonNull
    @Override
    public InputStream getInputStream(@NonNull String path) throws IOException {
        return new FileInputStream(path);
    }

    @Override
    public void close() {
        clearCache();
    }
}
