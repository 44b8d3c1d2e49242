/*
 * Builds a book of pre-rendered page images from an EPUB publication that is loaded from a JSON
 * configuration file. onCreateBook takes the publication's spine and wraps each spine item as a
 * page item keyed by its manifest path plus "/0.jpeg". It drops non-linear items when the mode is
 * HIDDEN and groups the remaining pages into single or paired sheets, using each item's spread and
 * page-side properties. Page sizes come from the size rectangle recorded in each item's link info,
 * reached through the loader's loadPseudoSize. Link rectangles are scaled by the ratio of the
 * loader's width to that recorded width. Changing the non-linear mode drops the cached book.
 */
package com.talbeza.bookreader.container;

import android.net.Uri;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.welvimex.android.chogazo.core.AbstractBitmapLoader;
import jp.welvimex.android.chogazo.core.AccessOrientation;
import jp.welvimex.android.chogazo.core.AccessScroll;
import jp.welvimex.android.chogazo.core.BitmapLoader;
import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.Cfi;
import jp.welvimex.android.chogazo.core.ClickableMap;
import jp.welvimex.android.chogazo.core.PageItem;
import jp.welvimex.android.chogazo.core.SheetItem;
import jp.welvimex.android.chogazo.core.SheetLayout;
import jp.welvimex.android.chogazo.core.epub.EpubCfi;
import jp.welvimex.android.chogazo.core.error.CgvError;
import jp.welvimex.android.chogazo.core.error.GetSizeError;
import jp.welvimex.android.ramen.Size;

public abstract class AbstractPreRenderedContainer extends AbstractFixedLayoutContainer
        implements
            StreamOpener,
            EpubPublicationContainer
{
    /**
     * Streams come from openContent. loadPseudoSize asks the current book for the recorded size,
     * building the book through getBook if needed. Any other CgvError, including a failure to
     * build the book, is rewrapped as a GetSizeError with the same code and the path.
     */
    @NonNull private AbstractBitmapLoader mLoader = new AbstractBitmapLoader() {
        @NonNull
        @Override
        public InputStream getInputStream(@NonNull String path) throws IOException {
            return AbstractPreRenderedContainer.this.openContent(path);
        }

        @Override
        public void close() {}

        @NonNull
        @Override
        protected Size loadPseudoSize(@NonNull String path) throws GetSizeError {
            try {
                // The cast holds for books made by this class's onCreateBook, which returns a
                // PreRenderedBook.
                return ((PreRenderedBook)AbstractPreRenderedContainer.this.getBook())
                        .getSize(path);
            } catch (GetSizeError e) {
                // A GetSizeError from getSize is rethrown with its own code and key.
                throw e;
            } catch (CgvError e) {
                throw new GetSizeError(e.errorCode, path, e);
            }
        }
    };
    /**
     * When null, getPublication uses "configuration" as the preview id.
     */
    @Nullable private String mPreviewId;
    /**
     * When null, the path becomes the preview id plus "_pack.json".
     */
    @Nullable private String mConfigurationFilePath;
    /**
     * This field has no initial value. The spine filter hides non-linear items only when it equals
     * HIDDEN, so they are kept until the setter chooses HIDDEN.
     */
    @NonNull private NonLinearSpineItemMode mNonLinearSpineItemMode;
    /**
     * Set by the first successful getPublication and reused after that.
     */
    @Nullable private EpubPublication mPublication;

    @CallSuper
    @Override
    public void close() throws IOException {
        // Only the loader caches are cleared here; the cached book is left in place.
        mLoader.clearCache();
        mLoader.clearBaseImageCache();
    }

    @NonNull
    @Override
    Book onCreateBook() throws CgvError {
        EpubPublication publication = getPublication();
        // Error codes: 1010 when no publication could be loaded, 1007 for an empty spine, and 3002
        // (below) when filtering leaves no page.
        if (null == publication) {
            throw new CgvError(1010);
        }

        final SpineItemRef[] spineItemRefs = publication.getSpineList();
        if (0 == spineItemRefs.length) {
            throw new CgvError(1007);
        }

        // The instance initializer runs the spine filter during construction. Its CgvError 3002
        // therefore escapes onCreateBook, and getBook caches nothing.
        return new PreRenderedBook() {
            // mPageItems holds every spine item by key, hidden ones included, so getSize answers
            // for any page. The list below keeps only the pages shown, in spine order.
            private final HashMap<String, OpfPageItem> mPageItems = new HashMap<>();
            private final ArrayList<OpfPageItem> mLinearFilteredSpineItems = new ArrayList<>();

            {
                createLinearFilteredSpineItems(spineItemRefs);
                if (mLinearFilteredSpineItems.isEmpty()) {
                    throw new CgvError(3002);
                }
            }

            /**
             * 見開きを考慮して SheetItem のリストを作成する．
             */
            @NonNull
            private ArrayList<SheetItem> createBookItemList() {
                OpfPackageDocumentBase opfPackageDocument = publication.getOpfPackageDocument();
                // A missing package document counts as an UNDEFINED global spread.
                SpreadLayoutSpec.RenditionSpread globalSpread =
                        opfPackageDocument == null
                                ? SpreadLayoutSpec.RenditionSpread.UNDEFINED
                                : opfPackageDocument.getGlobalRenditionSpread();
                ArrayList<SheetItem> bookItemList = new ArrayList<>();
                // These two slots hold the sheet still being filled. i is the running index passed
                // through every addSheetItem call and replaced by its return value.
                OpfPageItem leftPageItem = null;
                OpfPageItem rightPageItem = null;

                {
                    int i = 0;
                    for (OpfPageItem pageItem : mLinearFilteredSpineItems) {
                        SpineItemRef spineItemRef = pageItem.getSpineItemRef();
                        // An item whose spread is NONE or PORTRAIT is forced to CENTER. An AUTO
                        // item is forced to CENTER only when the global spread is NONE or
                        // PORTRAIT. For example, an AUTO item keeps its own side when the global
                        // spread is UNDEFINED.
                        SpreadLayoutSpec.PageSide mergedPageSide = spineItemRef.getSpreadLayoutSpec().getPageSide();
                        SpreadLayoutSpec.RenditionSpread renditionSpread = spineItemRef.getSpreadLayoutSpec().getRenditionSpread();
                        if (renditionSpread == SpreadLayoutSpec.RenditionSpread.AUTO) {
                            if (SpreadLayoutSpec.RenditionSpread.NONE == globalSpread
                                    || SpreadLayoutSpec.RenditionSpread.PORTRAIT == globalSpread)
                            {
                                mergedPageSide = SpreadLayoutSpec.PageSide.CENTER;
                            }
                        } else if (renditionSpread == SpreadLayoutSpec.RenditionSpread.NONE
                                ||
                                renditionSpread == SpreadLayoutSpec.RenditionSpread.PORTRAIT)
                        {
                            mergedPageSide = SpreadLayoutSpec.PageSide.CENTER;
                        }

                        // getDefaultLayout is consulted for every page, not only the first.
                        // Whenever it returns LEFT, RIGHT or CENTER, no page reaches the DEFAULT
                        // case below.
                        SheetLayout coverSheetLayout = getDefaultLayout();
                        // PageSide.DEFAULT の場合は既定のレイアウトに従う
                        if (mergedPageSide == SpreadLayoutSpec.PageSide.DEFAULT && coverSheetLayout != null) {
                            switch (coverSheetLayout) {
                                case RIGHT:
                                    mergedPageSide = SpreadLayoutSpec.PageSide.RIGHT;
                                    break;
                                case LEFT:
                                    mergedPageSide = SpreadLayoutSpec.PageSide.LEFT;
                                    break;
                                case CENTER:
                                    mergedPageSide = SpreadLayoutSpec.PageSide.CENTER;
                                    break;
                            }
                        }

                        switch (mergedPageSide) {
                            // Pages are paired in reading order. In RTL the right slot fills
                            // first, then the left, and the full sheet is emitted when the next
                            // page arrives. Example in RTL with pages A, B, C: A goes right, B
                            // goes left, and C emits (B, A) and starts a new sheet on the right.
                            // LTR is the mirror image.
                            case DEFAULT:
                                if (isRtl()) {
                                    if (leftPageItem != null) {
                                        i = addSheetItem(bookItemList, leftPageItem, rightPageItem, i);
                                        leftPageItem = null;
                                        rightPageItem = pageItem;
                                    } else if (rightPageItem == null) {
                                        rightPageItem = pageItem;
                                    } else {
                                        leftPageItem = pageItem;
                                    }
                                } else {
                                    if (rightPageItem != null) {
                                        i = addSheetItem(bookItemList, leftPageItem, rightPageItem, i);
                                        leftPageItem = pageItem;
                                        rightPageItem = null;
                                    } else if (leftPageItem == null) {
                                        leftPageItem = pageItem;
                                    } else {
                                        rightPageItem = pageItem;
                                    }
                                }
                                break;
                            case CENTER:
                                // The pending sheet is emitted first, then this page forms its own
                                // sheet with the scroll and orientation from its spec.
                                i = addSheetItem(bookItemList, leftPageItem, rightPageItem, i);
                                i = addSheetItem(bookItemList, pageItem, i, getAccessScroll(spineItemRef), getAccessOrientation(spineItemRef));
                                leftPageItem = null;
                                rightPageItem = null;
                                break;
                            // In right-to-left order the left slot comes second, so this page
                            // closes the sheet with the pending right page (a full pending sheet is
                            // emitted first). In left-to-right order the pending sheet is emitted
                            // and this page opens the next sheet.
                            case LEFT:
                                if (isRtl()) {
                                    if (leftPageItem != null) {
                                        i = addSheetItem(bookItemList, leftPageItem, rightPageItem, i);
                                        leftPageItem = null;
                                        rightPageItem = null;
                                    }
                                    i = addSheetItem(bookItemList, pageItem, rightPageItem, i);
                                    rightPageItem = null;
                                } else {
                                    i = addSheetItem(bookItemList, leftPageItem, rightPageItem, i);
                                    leftPageItem = pageItem;
                                    rightPageItem = null;
                                }
                                break;
                            case RIGHT:
                                // In RTL the pending sheet is emitted and this page opens a new
                                // one on the right. In LTR a pending right page flushes the
                                // pending sheet first. This page then closes a sheet with any
                                // pending left page. Example in LTR: A (DEFAULT) goes left, then B
                                // (RIGHT) emits (A, B).
                                if (isRtl()) {
                                    i = addSheetItem(bookItemList, leftPageItem, rightPageItem, i);
                                    leftPageItem = null;
                                    rightPageItem = pageItem;
                                } else {
                                    if (rightPageItem != null) {
                                        i = addSheetItem(bookItemList, leftPageItem, rightPageItem, i);
                                        leftPageItem = null;
                                        rightPageItem = null;
                                    }
                                    i = addSheetItem(bookItemList, leftPageItem, pageItem, i);
                                    leftPageItem = null;
                                }
                                break;
                            // A page whose side is none of these is added to no sheet.
                            default:
                                break;
                        }
                    }
                    // Emits the last pending sheet; the returned index is no longer needed.
                    addSheetItem(bookItemList, leftPageItem, rightPageItem, i);
                }
                return bookItemList;
            }

            private void createLinearFilteredSpineItems(@NonNull SpineItemRef[] spineItemRefs) {
                // Page items keep their original spine index, so CFIs follow spine positions even
                // after filtering. Two items with the same key overwrite each other in mPageItems,
                // and the later one wins.
                for (int i = 0; i < spineItemRefs.length; i++) {
                    SpineItemRef spineItemRef = spineItemRefs[i];
                    OpfPageItem pageItem = createPageItem(spineItemRef, i);
                    mPageItems.put(pageItem.getKey(), pageItem);
                    if (spineItemRef.isLinear() || AbstractPreRenderedContainer.this.mNonLinearSpineItemMode != NonLinearSpineItemMode.HIDDEN) {
                        mLinearFilteredSpineItems.add(pageItem);
                    }
                }
            }

            @NonNull
            private OpfPageItem createPageItem(@NonNull final SpineItemRef spineItemRef, final int spineIndex) {
                final ManifestItem manifestItem = spineItemRef.getManifestItem();
                return new OpfPageItem() {
                    // For example, the third spine item gets EpubCfi(2) even when earlier items
                    // are hidden.
                    private final Cfi mCfi = new EpubCfi(spineIndex);
                    private final SpineItemRef mSpineItemRef = spineItemRef;
                    // Filled lazily by getClickableMap. A null result is not cached, so it is
                    // computed again on the next call.
                    private ClickableMap mClickableMap;

                    @Nullable
                    private ClickableMap createClickableMap() {
                        Object fileLinkInfoObject = manifestItem.getFileLinkInfo();
                        // Only JSON link info can hold link rectangles; any other kind yields no
                        // clickable map.
                        if (!(fileLinkInfoObject instanceof OpfPackageDocumentJson.FileLinkInfo)) {
                            return null;
                        }
                        OpfPackageDocumentJson.FileLinkInfo fileLinkInfo = (OpfPackageDocumentJson.FileLinkInfo)fileLinkInfoObject;
                        float scale;
                        try {
                            String pageKey = getKey();
                            Size imageSize = getSize(pageKey);
                            Size pseudoImageSize = AbstractPreRenderedContainer.this.mLoader.loadSize(getKey());
                            if (pseudoImageSize == null) return null;
                            //noinspection UnnecessaryLocalVariable
                            int pseudoWidth = pseudoImageSize.width;
                            //noinspection UnnecessaryLocalVariable
                            int width = imageSize.width;
                            // Only widths are compared, so heights scale by the same factor.
                            // Example: a loader width of 800 and a getSize width of 1600 give 800
                            // / 1600 = 0.5.
                            scale = (float)pseudoWidth / (float)width;
                        } catch (GetSizeError e) {
                            // リンクの座標を合わせられないので有効にできない
                            return null;
                        }

                        ClickableMap clickableMap = new ClickableMap();
                        // Every list item of every page-link entry becomes one anchor in the same
                        // map.
                        for (OpfPackageDocumentJson.PageLinkInfoItem pageLinkInfoItem : fileLinkInfo.getPageLinkInfoList().getPageLinkInfoList()) {
                            for (OpfPackageDocumentJson.ListItem listItem : pageLinkInfoItem.getListItems()) {
                                // A link that could not be parsed is a null entry.
                                if (listItem == null) continue;
                                try {
                                    URI uri = listItem.getUri();
                                    String uriString = uri.toASCIIString();

                                    ClickableMap.Anchor anchor;
                                    // Absolute URIs become Android Uri anchors; relative ones are
                                    // kept as strings.
                                    if (uri.isAbsolute()) {
                                        anchor = new ClickableMap.Anchor(Uri.parse(uriString));
                                    } else {
                                        anchor = new ClickableMap.Anchor(uriString);
                                    }

                                    Rectangle rect = listItem.getRect();
                                    // Corners become left, top, width and height, then get scaled.
                                    // At a scale of 0.5, the rectangle (100,200)-(300,260) becomes
                                    // 50, 100, 100, 30.
                                    float anchorLeft = rect.left * scale;
                                    float anchorTop = rect.top * scale;
                                    float anchorWidth = (rect.right - rect.left) * scale;
                                    float anchorHeight = (rect.bottom - rect.top) * scale;
                                    anchor.addRect(anchorLeft, anchorTop, anchorWidth, anchorHeight);
                                    clickableMap.addAnchor(anchor);
                                } catch (IllegalArgumentException e) {
                                    // pageコンテナに格納するアンカーとして不正
                                }
                            }
                        }
                        return clickableMap;
                    }

                    @NonNull
                    @Override
                    public String getKey() {
                        String manifestItemPath = manifestItem.getPath();
                        // For example, the manifest path "page1" gives the key "page1/0.jpeg",
                        // while getLocation returns the bare path.
                        return manifestItemPath + "/0.jpeg";
                    }

                    @NonNull
                    @Override
                    public String getLocation() {
                        return manifestItem.getPath();
                    }

                    @Nullable
                    @Override
                    public ClickableMap getClickableMap() {
                        if (mClickableMap == null) {
                            mClickableMap = createClickableMap();
                        }
                        return mClickableMap;
                    }

                    @NonNull
                    @Override
                    public Cfi getCfi() {
                        return mCfi;
                    }

                    @NonNull
                    @Override
                    public SpineItemRef getSpineItemRef() {
                        return mSpineItemRef;
                    }
                };
            }

            /**
             * 指定された SpineItem に対応する AccessScroll を調べる．
             *
             * @param spineItemRef タイプを知りたい SpineItem．
             * @return AccessScroll．
             */
            @NonNull
            private AccessScroll getAccessScroll(@NonNull SpineItemRef spineItemRef) {
                switch (spineItemRef.getSpreadLayoutSpec().getAccessScroll()) {
                    case BOTH:
                        return AccessScroll.BOTH;
                    case HORIZONTAL:
                        return AccessScroll.HORIZONTAL;
                    case VERTICAL:
                        return AccessScroll.VERTICAL;
                    default:
                        return AccessScroll.NONE;
                }
            }

            /**
             * 指定された SpineItem に対応する AccessOrientation を調べる．
             *
             * @param spineItemRef タイプを知りたい SpineItem．
             * @return AccessOrientation．
             */
            @NonNull
            private AccessOrientation getAccessOrientation(@NonNull SpineItemRef spineItemRef) {
                switch (spineItemRef.getSpreadLayoutSpec().getAccessOrientation()) {
                    case LANDSCAPE:
                        return AccessOrientation.LANDSCAPE;
                    case PORTRAIT:
                        return AccessOrientation.PORTRAIT;
                    default:
                        return AccessOrientation.BOTH;
                }
            }

            @NonNull
            @Override
            public List<SheetItem> createSheetItems() {
                // The full sheet list is rebuilt on every call. The result is a subList view of
                // that new list, running from the reading begin index to the end index.
                return createBookItemList().subList(getReadingBeginIndex(), getReadingEndIndex());
            }

            @NonNull
            @Override
            protected BitmapLoader getLoader() {
                return AbstractPreRenderedContainer.this.mLoader;
            }

            @Override
            public int getPageCount() {
                // This counts shown pages, not sheets; hidden non-linear items are excluded.
                return mLinearFilteredSpineItems.size();
            }

            @NonNull
            @Override
            Size getSize(@NonNull String key) throws GetSizeError {
                // Keys are looked up among all page items, so hidden pages also answer. Code 1010
                // covers an unknown key, non-JSON link info and an empty list.
                OpfPageItem pageItem = mPageItems.get(key);
                if (pageItem == null) throw new GetSizeError(1010, key);
                Object fileLinkInfoObject = pageItem.getSpineItemRef().getManifestItem().getFileLinkInfo();
                if (!(fileLinkInfoObject instanceof OpfPackageDocumentJson.FileLinkInfo)) {
                    throw new GetSizeError(1010, key);
                }
                OpfPackageDocumentJson.FileLinkInfo fileLinkInfo = (OpfPackageDocumentJson.FileLinkInfo)fileLinkInfoObject;
                ArrayList<OpfPackageDocumentJson.PageLinkInfoItem> infoList = fileLinkInfo.getPageLinkInfoList().getPageLinkInfoList();
                if (infoList.isEmpty()) {
                    throw new GetSizeError(1010, key);
                }
                Rectangle rect = infoList.get(0).getSize();
                // The size is taken from the first entry's rectangle only. For example,
                // (0,0)-(1600,2400) gives 1600 x 2400.
                return new Size(rect.right - rect.left, rect.bottom - rect.top);
            }

            @Override
            public boolean isRtl() {
                // The direction is read from the publication on each call; no container setting
                // affects it.
                return publication.getPageProgressionDirection() == PageProgressionDirection.RIGHT_TO_LEFT;
            }
        };
    }

    /**
     * @param nonLinearSpineItemMode 非線形のSpineItemの読み込み方式
     */
    @Override
    public void setNonLinearSpineItemMode(@NonNull NonLinearSpineItemMode nonLinearSpineItemMode) {
        // The cached book is dropped so the next getBook runs the spine filter again with the new
        // mode.
        mNonLinearSpineItemMode = nonLinearSpineItemMode;
        clearBook();
    }

    @Nullable
    @Override
    public EpubPublication getPublication() {
        // On IOException the field stays null and the next call tries again; onCreateBook then
        // throws 1010. For example, with preview id "abc" and no path set, the file read is
        // "abc_pack.json".
        if (mPublication == null) {
            String previewId = mPreviewId == null ? "configuration" : mPreviewId;
            String configurationFilePath = mConfigurationFilePath == null ? previewId + "_pack.json" : mConfigurationFilePath;

            try {
                mPublication = new EpubPublicationJsonImpl(this, previewId, configurationFilePath);
            } catch (IOException ignore) {}
        }
        return mPublication;
    }

    /**
     * Page items that also expose their spine reference. Sheet grouping and getSize read it.
     */
    private interface OpfPageItem extends PageItem {
        @NonNull
        SpineItemRef getSpineItemRef();
    }

    /**
     * Adds the recorded-size lookup that the loader's loadPseudoSize calls.
     */
    private abstract static class PreRenderedBook extends Book {
        @NonNull
        abstract Size getSize(@NonNull String key) throws GetSizeError;
    }
}
