/*
 * An image-list container backed by a zip archive. At construction, a separate pass over the
 * archive collects non-directory entries with a supported image extension, sorted by file name,
 * and passes them to the superclass. A second, long-lived ZipFile then serves openContent until
 * close. There is no publication metadata.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import jp.welvimex.android.chogazo.core.util.StringUtils;

/** A container which reads image files from a zip archive. */
public class ImageListZipContainer extends AbstractImageListContainer {

    /**
     * Matched case-insensitively against the end of each entry name, so "A.JPG" counts.
     */
    private static final String[] SUPPORTED_IMAGE_TYPE = {".jpg", ".jpeg", ".png"};
    private final @NonNull ZipFile mZipFile;

    public ImageListZipContainer(@NonNull File file) throws IOException {
        // createPathList opens and closes its own ZipFile before the kept one is opened here.
        super(createPathList(file));
        mZipFile = new ZipFile(file);
    }

    @Override
    @Nullable
    public Publication getPublication() {
        // A plain image archive carries no publication data.
        return null;
    }

    @Override
    public void close() throws IOException {
        super.close();
        mZipFile.close();
    }

    @NonNull
    private static String[] createPathList(@NonNull File file) throws IOException {
        ZipFile zipFile = new ZipFile(file);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        List<String> pathList = new ArrayList<>(zipFile.size());
        try {
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory() && isSupportedImageType(entry.getName())) {
                    pathList.add(entry.getName());
                }
            }
        } catch (IllegalArgumentException e) {
            // Files with invalid name are processed as errors.
            throw new IOException(e);
        } finally {
            zipFile.close();
        }
        // Sort by file name, ignoring the directory part
        Collections.sort(
                pathList,
                (o1, o2) -> {
                    // Compares only the part after the last slash, so "b/01.jpg" sorts before
                    // "a/02.jpg". The comparison is a case-sensitive string comparison, so
                    // "10.jpg" precedes "2.jpg". Equal names in different folders keep their entry
                    // order, because Collections.sort is stable.
                    int i1 = o1.lastIndexOf('/') + 1;
                    int i2 = o2.lastIndexOf('/') + 1;
                    return o1.substring(i1).compareTo(o2.substring(i2));
                });
        return pathList.toArray(new String[0]);
    }

    private static boolean isSupportedImageType(@NonNull String name) {
        for (String imageType : SUPPORTED_IMAGE_TYPE) {
            if (StringUtils.endsWithIgnoreCase(name, imageType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an InputStream for reading zipped image data.
     *
     * @param href Relative path name from the root directory of the zip file, specifies the target
     *     image data to read.
     */
    @Override
    @NonNull
    public InputStream openContent(@NonNull String href) throws IOException {
        // Looks up the exact entry name given; a missing entry raises IOException instead of
        // returning null.
        ZipEntry e = mZipFile.getEntry(href);
        if (e == null) {
            throw new IOException(href + " is not found.");
        }

        return mZipFile.getInputStream(e);
    }
}
