/*
 * Reads content files by path: an input stream that may be null, the content size, and whether the
 * file is scrambled.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

@UsedByNative
public interface FileProvider {

    @Nullable
    InputStream getInputStream(@NonNull String filePath) throws IOException;

    @IntRange
    long getContentSize(@NonNull String filePath) throws IOException;

    boolean isScrambled(@NonNull String filePath);
}
