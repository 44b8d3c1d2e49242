/*
 * Options for a one-page PDF renderer that can only be made through the nested Builder and has no
 * setters; build copies the optional document cache, which may be null, into a new instance.
 */
package jp.welvimex.android.chogazo.core.renderer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.welvimex.android.chogazo.core.pdf.PdfDocumentWrapper;

public class OnePagePdfRendererParams {

    public static class Builder {
        private LruCacheWrapper<PdfDocumentWrapper> mDocumentCache;

        @NonNull
        public Builder setDocumentCache(@Nullable LruCacheWrapper<PdfDocumentWrapper> cache) {
            mDocumentCache = cache;
            return this;
        }

        @NonNull
        public OnePagePdfRendererParams build() {
            OnePagePdfRendererParams params = new OnePagePdfRendererParams();
            // Each build call makes a separate instance, so calling setDocumentCache on the same
            // builder later does not change params that were already built.
            params.mDocumentCache = mDocumentCache;
            return params;
        }
    }

    private LruCacheWrapper<PdfDocumentWrapper> mDocumentCache;

    private OnePagePdfRendererParams() {
    }

    @Nullable
    public LruCacheWrapper<PdfDocumentWrapper> getDocumentCache() {
        return mDocumentCache;
    }
}
