/*
 * Serves entries of an already opened ZIP archive as input streams by entry name, and returns null
 * when no entry has that name.
 */
package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EpubLoader extends AbstractEpubLoader {
    private ZipFile mZipFile;

    public EpubLoader(@NonNull ZipFile zipFile) {
        mZipFile = zipFile;
    }

    @Override
    public void close() throws IOException {
        try {
            if (mZipFile != null) {
                mZipFile.close();
            }
        } finally {
            // This sits in finally, so the inherited clearCache still runs when closing the
            // archive throws.
            clearCache();
        }
    }

    @Override
    @Nullable
    public InputStream getInputStream(@NonNull String name) throws IOException {
        final ZipEntry entry = mZipFile.getEntry(name);
        return entry != null ? mZipFile.getInputStream(entry) : null;
    }
}
