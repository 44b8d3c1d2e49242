/*
 * A PDF page identified by its index string. Its clickable link regions are fetched from the
 * shared PdfLoader the first time they are asked for and then kept. Link rectangles are scaled by
 * 16 into the same coordinate space that PdfLoader.onGetSize reports sizes in, and only
 * in-document page links and web URI links become anchors.
 */
package jp.welvimex.android.chogazo.core.pdf;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

import jp.welvimex.android.chogazo.core.Cfi;
import jp.welvimex.android.chogazo.core.ClickableMap;
import jp.welvimex.android.chogazo.core.PageItem;
import jp.welvimex.android.chogazo.core.util.CgvLog;
import jp.welvimex.android.pdfium.PdfLink;

/**
 * PdfItem
 */
class PdfItem implements PageItem {

    // mKey
    private String mKey;

    // mLoader
    private PdfLoader mLoader;

    // mCfi
    private Cfi mCfi;

    // mClickableMap
    private ClickableMap mClickableMap;

    /**
     * Create an instance.
     * @param loader [in] loader
     * @param key    [in] key (page index)
     */
    PdfItem(@NonNull PdfLoader loader, @NonNull String key) {
        mKey = key;
        mLoader = loader;
        PdfItemCfi cfi = new PdfItemCfi();
        cfi.item = this;
        mCfi = cfi;
    }

    /**
     * addLinkRectToAnchor
     * @param link      [in] link
     * @param anchor    [in] anchor
     */
    private void addLinkRectToAnchor(PdfLink link, ClickableMap.Anchor anchor) {
        // Link rectangles arrive as left, top, right and bottom; after scaling by 16 they are
        // turned into width and height, so a link spanning 10 to 60 across yields left 160 and
        // width 800.
        float left = (float) (link.getRect().getLeft() * 16.0);
        float top = (float) (link.getRect().getTop() * 16.0);
        float width = (float) (link.getRect().getRight() * 16.0) - left;
        float height = (float) (link.getRect().getBottom() * 16.0) - top;

        anchor.addRect(left, top, width, height);
    }

    /**
     * getClickableMapFromPdf
     * @return A new instance created
     */
    private @NonNull ClickableMap getClickableMapFromPdf() {
        ClickableMap result = new ClickableMap();
        List<PdfLink> links = mLoader.getLinks(mKey);
        for (PdfLink link : links) {
            ClickableMap.Anchor anchor = null;
            // Any other action type leaves anchor null, and that link is skipped.
            switch (link.getAction().getActionType()) {
            case CURRENT_DOCUMENT_PAGE:
                anchor = new ClickableMap.Anchor(link.getDest());
                break;
            case URI_WEB_PAGE:
                anchor = new ClickableMap.Anchor(Uri.parse(link.getDest()));
                break;
            default:
                break;
            }
            if (anchor == null) {
                continue;
            }
            // If building or adding the anchor throws IllegalArgumentException, the error is
            // logged and only that link is dropped; the rest of the map is still built.
            try {
                addLinkRectToAnchor(link, anchor);
                result.addAnchor(anchor);
            } catch (IllegalArgumentException e) {
                CgvLog.w(e);
            }
        }

        return result;
    }

    @Override
    public @NonNull Cfi getCfi() {
        return mCfi;
    }

    @Override
    public ClickableMap getClickableMap() {
        // Built once per item; later calls return the same map, even one left empty because link
        // loading failed.
        if (mClickableMap == null) {
            mClickableMap = getClickableMapFromPdf();
        }

        return mClickableMap;
    }

    @Override
    public @NonNull String getKey() {
        return mKey;
    }

    @Override
    public @NonNull String getLocation() {
        return getKey();
    }

}
