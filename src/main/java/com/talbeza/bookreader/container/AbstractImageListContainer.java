/*
 * Turns a fixed list of image paths into an ImageListBook. Each image is loaded through the
 * subclass's openContent by a bitmap loader that uses the default base image cache. getBook builds
 * the book lazily, applying the current page progression direction and cover layout at creation;
 * later changes reach it through the parent's setters. close clears the loader caches.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import jp.welvimex.android.chogazo.core.AbstractBitmapLoader;
import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.error.CgvError;
import jp.welvimex.android.chogazo.core.imagelist.ImageListBook;

public abstract class AbstractImageListContainer extends AbstractArrangeableContainer
        implements StreamOpener {
    @NonNull private final String[] mPathList;

    private final AbstractBitmapLoader mLoader;

    public AbstractImageListContainer(@NonNull String... pathList) {
        //noinspection ConstantConditions
        if (pathList == null) {
            throw new NullPointerException();
        }
        // The array is stored as passed in, and getPathList returns that same array.
        mPathList = pathList;

        mLoader = new AbstractBitmapLoader() {
            @Override
            @NonNull
            public InputStream getInputStream(@NonNull String path) throws IOException {
                return AbstractImageListContainer.this.openContent(path);
            }

            @Override
            public void close() {}
        };
        mLoader.setBaseImageCache(DEFAULT_BASE_IMAGE_CACHE_SIZE);
    }

    @CallSuper
    @Override
    public void close() throws IOException {
        mLoader.clearCache();
        mLoader.clearBaseImageCache();
    }

    /**
     * @return 書籍のパスのリスト
     */
    @NonNull
    public String[] getPathList() {
        return mPathList;
    }

    @NonNull
    @Override
    Book onCreateBook() throws CgvError {
        Book book = new ImageListBook(mLoader, mPathList);
        // RTL is set first because convertSheetLayout resolves a DEFAULT cover layout from
        // book.isRtl().
        book.setRtl(getPageProgressionDirection() == PageProgressionDirection.RIGHT_TO_LEFT);
        book.setCoverLayout(convertSheetLayout(getCoverPageLayout(), book.isRtl()));
        return book;
    }
}
