/*
 * Wraps a local file given either as a File or as a content Uri, behind the FileHandle interface.
 * Each constructor sets exactly one of file and uri, and both keep a path string. isValid checks
 * that the target can be opened; getDetachedFd opens it read-only and hands back a raw descriptor.
 * For a Uri, both go through the context that CypherDrmManager stores, so
 * CypherDrmManager.initialize must have run first.
 */
package jp.co.ralbedor.android.cypherdrm;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LocalFileHandle implements FileHandle {

    private final File file;

    /**
     * Null when built from a File; it is the only source when built from a Uri.
     */
    private final Uri uri;

    private final String path;

    public LocalFileHandle(File localFile) {
        this.path = localFile.getPath();
        this.file = localFile;
        this.uri = null;
    }

    @Override
    public String getPath() {
        return path;
    }

    /** detachFd() で呼び元で close() する責務になるので注意 */
    private int getDetachedFd() {
        // Returns -1 when neither source is set, when the resolver returns no descriptor, or when
        // the target is not found; otherwise it returns a detached int fd that no Java object will
        // close.
        try {
            ParcelFileDescriptor pfd = null;
            if (file != null) {
                pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } else if (uri != null) {
                Context context = CypherDrmManager.getApplicationContext();
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            } else {
                return -1;
            }
            if (pfd == null) {
                return -1;
            }
            return pfd.detachFd();
        } catch (FileNotFoundException e) {
            return -1;
        }
    }

    public LocalFileHandle(Uri localUri) {
        this.path = localUri.getPath();
        this.file = null;
        this.uri = localUri;
    }

    @Override
    public boolean isValid() {
        // Uri branch: the target counts as valid only if a read descriptor opens and then closes
        // without error; the descriptor is opened only to check access.
        if (file == null) {
            if (uri != null) {
                Context context = CypherDrmManager.getApplicationContext();
                ParcelFileDescriptor descriptor = null;
                try {
                    descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                } catch (SecurityException e) {
                    // セキュリティー例外は投げずに無効とする
                    return false;
                } catch (FileNotFoundException e) {
                    // ファイルが存在しない場合は無効とする
                    return false;
                } finally {
                    if (descriptor != null) {
                        try {
                            descriptor.close();
                        } catch (IOException e) {
                            // 閉じることのできないファイルは、ファイル無しと結果を変えない。
                            return false;
                        }
                    }
                }
                return true;
            }
            return false;
        }
        if (file.exists() == false) {
            return false;
        }
        if (file.isFile() == false) {
            return false;
        }
        if (file.canRead() == false) {
            return false;
        }
        // A file that exists and is readable but is empty is still invalid.
        if (file.length() <= 0) {
            return false;
        }
        return true;
    }
}
