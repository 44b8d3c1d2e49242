/*
 * Serves a fixed-layout EPUB as a Book. Publication queries such as ids, publications, preview id
 * and root file index are delegated to an inner reflowable container, whose content reads come
 * back to this container's openContent. The book itself reads pages through mLoader, which goes
 * through an EpubStreamOpener wrapped around this container; that opener also receives the OPF
 * customizer. onCreateBook builds an EpubBook from the root file index and the current non-linear
 * mode. The setters that change either input call clearBook, so the next getBook rebuilds the
 * book.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.CallSuper;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.epub.AbstractEpubLoader;
import jp.welvimex.android.chogazo.core.epub.EpubBook;
import jp.welvimex.android.chogazo.core.epub.EpubBookParams;
import jp.welvimex.android.chogazo.core.error.CgvError;

public abstract class AbstractFixedLayoutEpubContainer extends AbstractFixedLayoutContainer
        implements
            OcfAbstractContainer,
            StreamOpener
{
    /**
     * This object is used only for publication queries. Its getContentSize throws
     * UnsupportedOperationException and its close does nothing.
     */
    private final AbstractReflowableEpubContainer mInternalContainer =
            new AbstractReflowableEpubContainer()
            {
                @Override
                public long getContentSize(@NonNull String path) {
                    throw new UnsupportedOperationException();
                }

                @NonNull
                @Override
                public InputStream openContent(@NonNull String path) throws IOException {
                    return AbstractFixedLayoutEpubContainer.this.openContent(path);
                }

                @Override
                public void close() {}
            };
    /**
     * Opens content on behalf of mLoader below. setOpfCustomizer also hands the customizer to this
     * opener.
     */
    private final EpubStreamOpener mEpubStreamOpener = new EpubStreamOpener(this);
    /**
     * Engine-side form of the non-linear mode, passed to EpubBookParams in onCreateBook.
     * setNonLinearSpineItemMode keeps it in step with the inner container's value.
     */
    private EpubBook.NonLinearSpineItemMode mNonLinearSpineItemMode = EpubBook.NonLinearSpineItemMode.SHOWN_AS_NORMAL_PAGES;
    private OpfCustomizer mOpfCustomizer = null;
    private final AbstractEpubLoader mLoader = new AbstractEpubLoader() {
        @NonNull
        @Override
        public InputStream getInputStream(@NonNull String path) throws IOException {
            return mEpubStreamOpener.openContent(path);
        }

        @Override
        public void close() {}
    };

    public AbstractFixedLayoutEpubContainer() {
        // 20 * 1024 = 20480, the default shared with the other fixed-layout containers.
        mLoader.setBaseImageCache(DEFAULT_BASE_IMAGE_CACHE_SIZE);
    }

    @CallSuper
    @Override
    public void close() throws IOException {
        // Only the loader caches are cleared here; the cached book is left in place.
        mLoader.clearCache();
        mLoader.clearBaseImageCache();
    }
    @NonNull
    public String[] getIdList() {
        return mInternalContainer.getIdList();
    }

    @NonNull
    public com.talbeza.bookreader.container.NonLinearSpineItemMode getNonLinearSpineItemMode() {
        return mInternalContainer.getNonLinearSpineItemMode();
    }

    @Nullable
    public OpfCustomizer getOpfCustomizer() {
        return mOpfCustomizer;
    }

    @Nullable
    public String getPreviewId() {
        return mInternalContainer.getPreviewId();
    }

    @Nullable
    @Override
    public EpubPublication getPublication() {
        return mInternalContainer.getPublication();
    }

    @Nullable
    public EpubPublication getPublication(@NonNull String id) {
        return mInternalContainer.getPublication(id);
    }

    @NonNull
    public EpubPublication[] getPublications() {
        return mInternalContainer.getPublications();
    }

    @IntRange
    public int getRootFileIndex() {
        return mInternalContainer.getRootFileIndex();
    }

    @NonNull
    @Override
    Book onCreateBook() throws CgvError {
        int rootFileIndex = getRootFileIndex();
        // A negative root file index is rejected with code 3001 before any book is built. getBook
        // then throws and caches nothing.
        if (0 > rootFileIndex) {
            throw new CgvError(3001);
        }

        EpubBookParams epubBookParams = new EpubBookParams.Builder()
                .setRenditionIndex(rootFileIndex)
                .setNonLinearSpineItemMode(mNonLinearSpineItemMode)
                .build();
        // Both overrides return false, so EpubBook is told not to throw in those two cases.
        return new EpubBook(mLoader, epubBookParams) {
            @Override
            protected boolean shouldThrowNavigationBroken() {
                return false;
            }

            @Override
            protected boolean shouldThrowSpineItemNotFound() {
                return false;
            }
        };
    }

    @Override
    public void setNonLinearSpineItemMode(@NonNull NonLinearSpineItemMode nonLinearSpineItemMode) {
        // HIDDEN maps to the engine's HIDDEN; every other value maps to SHOWN_AS_NORMAL_PAGES.
        switch (nonLinearSpineItemMode) {
            case HIDDEN:
                mNonLinearSpineItemMode = EpubBook.NonLinearSpineItemMode.HIDDEN;
                break;
            default:
                mNonLinearSpineItemMode = EpubBook.NonLinearSpineItemMode.SHOWN_AS_NORMAL_PAGES;
                break;
        }
        // The inner container keeps the original enum, which is what getNonLinearSpineItemMode
        // reports.
        mInternalContainer.setNonLinearSpineItemMode(nonLinearSpineItemMode);

        // The mode is fixed into EpubBookParams when the book is created, so the cached book has
        // to be dropped.
        clearBook();
    }

    public void setOpfCustomizer(@Nullable OpfCustomizer opfCustomizer) {
        mOpfCustomizer = opfCustomizer;
        // The getter returns the field, while the opener gets its own copy of the reference.
        mEpubStreamOpener.setOpfCustomizer(opfCustomizer);
    }

    public void setPreviewId(@Nullable String previewId) {
        mInternalContainer.setPreviewId(previewId);

        // Rebuilding makes the next getBook read the root file index again from the inner
        // container after the preview id changes.
        clearBook();
    }
}
