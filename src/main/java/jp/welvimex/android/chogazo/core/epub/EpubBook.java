/*
 * Opens an EPUB through the loader in two steps: readRootFilePath picks a package document path
 * from container.xml, then parseOpf reads that document in one forward pass and links manifest
 * items, fallbacks and spine itemrefs only after the pass ends, so references may point forward.
 * mSpineItems keeps every resolved spine item, and updatePageItems filters it by linearity into
 * mPageItems, which the page count and createSheetItems read. Read failures become CgvError 1501,
 * container faults 3001 and package faults 3002.
 */
package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.welvimex.android.chogazo.core.BitmapLoader;
import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.PageItem;
import jp.welvimex.android.chogazo.core.SheetItem;
import jp.welvimex.android.chogazo.core.SheetLayout;
import jp.welvimex.android.chogazo.core.error.CgvError;
import jp.welvimex.android.chogazo.core.util.XmlUtils;
import jp.welvimex.android.chogazo.core.xml.XmlReader;

/**
 * A fixed-layout EPUB: META-INF/container.xml names the package documents, and the one at the
 * rendition index gives the metadata, the manifest and the spine, one page per spine item.
 */
public class EpubBook extends Book {

    /**
     * Chooses whether spine items whose isLinear is false enter the page list or are left out.
     */
    public enum NonLinearSpineItemMode {
        SHOWN_AS_NORMAL_PAGES,
        HIDDEN
    }

    private static final String CONTAINER_PATH = "META-INF/container.xml";

    /**
     * Supplies the container and package streams, is handed to every OpfItem, and is returned as
     * the bitmap loader.
     */
    private final AbstractEpubLoader mLoader;
    /**
     * Every spine item that resolved to a manifest item, in spine order and regardless of
     * linearity; filled only by parseOpf.
     */
    private final List<OpfSpineItem> mSpineItems = new ArrayList<>();
    private final List<PageItem> mPageItems = new ArrayList<>();
    /**
     * Stays DEFAULT until a spine element is parsed, which lets isRtl defer to Book.
     */
    private PageDirection mPageDirection = PageDirection.DEFAULT;
    private NonLinearSpineItemMode mNonLinearSpineItemMode;

    /**
     * The mode must be stored before updatePageItems runs at the end, and the root path must be
     * read before the package can be parsed; CgvErrors thrown inside pass through unchanged.
     */
    public EpubBook(@NonNull AbstractEpubLoader loader, @NonNull EpubBookParams params) throws CgvError {
        mLoader = loader;
        mNonLinearSpineItemMode = params.getNonLinearSpineItemMode();
        final String opfPath = readRootFilePath(params.getRenditionIndex());
        try {
            parseOpf(opfPath, params);
        } catch (IOException e) {
            throw new CgvError(1501, e);
        } catch (XmlPullParserException | RuntimeException e) {
            throw new CgvError(3002, e);
        }
        updatePageItems();
    }

    /**
     * Whether a package without a navigation document (nav item or NCX) fails to open.
     */
    protected boolean shouldThrowNavigationBroken() {
        return true;
    }

    /**
     * Whether a spine itemref naming no manifest item fails to open; otherwise it is skipped.
     */
    protected boolean shouldThrowSpineItemNotFound() {
        return true;
    }

    public void setNonLinearSpineItemMode(@NonNull NonLinearSpineItemMode mode) {
        // Rebuilds the page list at once; sheet lists returned earlier by createSheetItems still
        // hold the old pages, so call it again.
        mNonLinearSpineItemMode = mode;
        updatePageItems();
    }

    private void updatePageItems() {
        // Clears first so repeated calls do not duplicate pages; a spine of linear A, non-linear B
        // and linear C gives [A, C] when HIDDEN and [A, B, C] when SHOWN_AS_NORMAL_PAGES.
        mPageItems.clear();
        for (OpfSpineItem item : mSpineItems) {
            if (item.isLinear() || mNonLinearSpineItemMode == NonLinearSpineItemMode.SHOWN_AS_NORMAL_PAGES) {
                mPageItems.add(item);
            }
        }
    }

    @NonNull
    private XmlPullParser openParser(@NonNull String path, int errorCode) throws CgvError {
        try {
            final InputStream is = mLoader.getInputStream(path);
            if (is == null) {
                throw new CgvError(errorCode);
            }
            final XmlReader reader = XmlUtils.newXmlReader(is);
            final XmlPullParser parser = XmlUtils.newPullParser(reader);
            // With namespace processing getName returns local names, so dc:title and dc:creator
            // match the title and creator cases in parseOpf.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            return parser;
        } catch (IOException e) {
            // I/O failures use 1501 whatever code the caller passed; a missing stream, parser
            // setup and runtime failures use the caller's code.
            throw new CgvError(1501, e);
        } catch (XmlPullParserException | RuntimeException e) {
            throw new CgvError(errorCode, e);
        }
    }

    /**
     * Counts only rootfile elements with a non-empty full-path, since index++ runs only after
     * those checks pass; with rootfiles a.opf, an empty one and b.opf, rendition index 1 returns
     * b.opf. An index past the last counted entry ends the loop and throws 3001.
     */
    @NonNull
    private String readRootFilePath(int renditionIndex) throws CgvError {
        final XmlPullParser parser = openParser(CONTAINER_PATH, 3001);
        try {
            int index = 0;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "rootfile".equals(parser.getName())) {
                    final String path = parser.getAttributeValue(null, "full-path");
                    if (path != null && !path.isEmpty() && index++ == renditionIndex) {
                        return path;
                    }
                }
            }
        } catch (IOException e) {
            throw new CgvError(1501, e);
        } catch (XmlPullParserException | RuntimeException e) {
            throw new CgvError(3001, e);
        }
        throw new CgvError(3001);
    }

    /**
     * Collects into local tables while scanning, then resolves fallbacks, checks navigation and
     * builds spine items, and sets title, author and publisher only once the spine is known to be
     * non-empty.
     */
    private void parseOpf(@NonNull String opfPath, @NonNull EpubBookParams params)
            throws CgvError, IOException, XmlPullParserException {
        final XmlPullParser parser = openParser(opfPath, 3002);
        // Keyed by manifest id; a later item with the same id replaces the earlier one, though
        // hasNav keeps any nav flag already seen.
        final Map<String, OpfItem> items = new HashMap<>();
        // Held until the pass ends because a fallback may name an item declared later.
        final Map<OpfItem, String> fallbacks = new HashMap<>();
        // Each entry is {idref, properties, linear} in spine order, any of which may be null.
        final List<String[]> itemRefs = new ArrayList<>();
        boolean hasAccessPrefix = false;
        String accessOrientation = null;
        String accessScroll = null;
        String renditionSpread = null;
        String ncxId = null;
        boolean hasNav = false;
        String title = null;
        String creator = null;
        String publisher = null;

        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            switch (parser.getName()) {
                case "package": {
                    final String prefix = parser.getAttributeValue(null, "prefix");
                    // Looks for the word access: followed by whitespace anywhere in the prefix,
                    // newlines included; "rendition: uri access: uri" matches, "xaccess: uri" does
                    // not.
                    hasAccessPrefix = prefix != null && prefix.matches("(?s).*\\baccess:\\s.*");
                    break;
                }
                case "meta": {
                    final String property = parser.getAttributeValue(null, "property");
                    if (property != null) {
                        // nextText consumes the element through its end tag, and a meta with child
                        // elements makes it throw, which the constructor turns into 3002. Repeated
                        // properties keep the last value, unlike title, creator and publisher,
                        // which keep the first.
                        final String value = parser.nextText().trim();
                        if ("rendition:spread".equals(property)) {
                            renditionSpread = value;
                        } else if ("access:orientation".equals(property)) {
                            accessOrientation = value;
                        } else if ("access:scroll".equals(property)) {
                            accessScroll = value;
                        }
                    }
                    break;
                }
                case "title":
                    if (title == null) {
                        title = parser.nextText().trim();
                    }
                    break;
                case "creator":
                    if (creator == null) {
                        creator = parser.nextText().trim();
                    }
                    break;
                case "publisher":
                    if (publisher == null) {
                        publisher = parser.nextText().trim();
                    }
                    break;
                case "item": {
                    final String id = parser.getAttributeValue(null, "id");
                    final String href = parser.getAttributeValue(null, "href");
                    // Items without id or href are dropped, so an itemref naming them counts as
                    // not found.
                    if (id == null || href == null) {
                        break;
                    }
                    final String properties = parser.getAttributeValue(null, "properties");
                    final OpfItem item = new OpfItem(mLoader, params, opfPath, id, href,
                            parser.getAttributeValue(null, "media-type"), properties);
                    items.put(id, item);
                    hasNav |= item.isNav();
                    final String fallback = parser.getAttributeValue(null, "fallback");
                    if (fallback != null) {
                        fallbacks.put(item, fallback);
                    }
                    break;
                }
                case "spine":
                    ncxId = parser.getAttributeValue(null, "toc");
                    mPageDirection = PageDirection.parse(parser.getAttributeValue(null, "page-progression-direction"));
                    break;
                case "itemref":
                    itemRefs.add(new String[]{
                            parser.getAttributeValue(null, "idref"),
                            parser.getAttributeValue(null, "properties"),
                            parser.getAttributeValue(null, "linear")});
                    break;
                default:
                    break;
            }
        }

        for (Map.Entry<OpfItem, String> entry : fallbacks.entrySet()) {
            // A fallback id absent from the manifest passes null to setFallback.
            entry.getKey().setFallback(items.get(entry.getValue()));
        }
        // Navigation counts as present with a nav item or with a toc id that exists in the
        // manifest; lacking both gives 3003 unless the hook declines.
        if (!hasNav && (ncxId == null || !items.containsKey(ncxId)) && shouldThrowNavigationBroken()) {
            throw new CgvError(3003);
        }

        final OpfMeta meta = new OpfMeta(hasAccessPrefix, accessOrientation, accessScroll, renditionSpread);
        // i is the itemref's position counted before skipping, so skipped refs leave gaps: refs a,
        // missing, b give spine items indexed 0 and 2, one shared OpfMeta passed to each.
        for (int i = 0; i < itemRefs.size(); i++) {
            final String[] ref = itemRefs.get(i);
            final OpfItem item = (ref[0] != null) ? items.get(ref[0]) : null;
            if (item == null) {
                if (shouldThrowSpineItemNotFound()) {
                    throw new CgvError(3002);
                }
                continue;
            }
            mSpineItems.add(new OpfSpineItem(i, meta, item, ref[1], ref[2]));
        }
        // Also reached when every itemref was skipped.
        if (mSpineItems.isEmpty()) {
            throw new CgvError(1007);
        }
        if (title != null) {
            setTitle(title);
        }
        if (creator != null) {
            setAuthor(creator);
        }
        if (publisher != null) {
            setPublisher(publisher);
        }
    }

    @Override
    public boolean isRtl() {
        switch (mPageDirection) {
            case RTL:
                return true;
            case LTR:
                return false;
            default:
                return super.isRtl();
        }
    }

    @Override
    @NonNull
    protected BitmapLoader getLoader() {
        return mLoader;
    }

    @Override
    public int getPageCount() {
        return mPageItems.size();
    }

    /**
     * Pages declared page-spread-left/right pair up when they face each other in reading order;
     * pages that may not form a spread, centred pages and scrollable pages stand alone.
     */
    @Override
    @NonNull
    public List<SheetItem> createSheetItems() {
        // A default layout from Book takes over and bypasses the spread rules below.
        if (getDefaultLayout() != null) {
            return createDefaultSheetItems(mPageItems);
        }
        final boolean rtl = isRtl();
        // Side on which a spread starts in reading order: right for RTL, left for LTR. A page on
        // this side waits in pending for the page after it.
        final SheetLayout firstSide = rtl ? SheetLayout.RIGHT : SheetLayout.LEFT;
        final List<SheetItem> list = new ArrayList<>(mPageItems.size());
        int sheetIndex = 0;
        OpfSpineItem pending = null;
        for (PageItem pageItem : mPageItems) {
            final OpfSpineItem item = (OpfSpineItem) pageItem;
            final PageSpread spread = item.getPageSpread();
            // A standalone page first flushes any waiting page alone, then gets its own sheet
            // carrying its scroll and orientation.
            if (item.getRenditionSpread() == RenditionSpread.NONE || spread == PageSpread.CENTER
                    || item.getAccessScroll() != jp.welvimex.android.chogazo.core.AccessScroll.NONE) {
                sheetIndex = addPending(list, pending, firstSide, sheetIndex);
                pending = null;
                sheetIndex = addSheetItem(list, item, sheetIndex, item.getAccessScroll(), item.getAccessOrientation());
                continue;
            }
            final SheetLayout side;
            if (spread == PageSpread.LEFT) {
                side = SheetLayout.LEFT;
            } else if (spread == PageSpread.RIGHT) {
                side = SheetLayout.RIGHT;
            } else {
                // With no declared side, a page takes the first side when nothing waits, else the
                // other side so it completes the pair.
                side = (pending == null) ? firstSide : (firstSide == SheetLayout.LEFT ? SheetLayout.RIGHT : SheetLayout.LEFT);
            }
            // A first-side page cannot join a waiting one, so the waiting page is placed alone and
            // this one waits instead.
            if (side == firstSide) {
                sheetIndex = addPending(list, pending, firstSide, sheetIndex);
                pending = item;
            } else if (pending != null) {
                // addSheetItem takes the left page before the right, so argument order follows the
                // side, not reading order.
                sheetIndex = (side == SheetLayout.LEFT)
                        ? addSheetItem(list, item, pending, sheetIndex)
                        : addSheetItem(list, pending, item, sheetIndex);
                pending = null;
            } else {
                // An other-side page with nothing waiting gets a sheet with its partner side
                // empty.
                sheetIndex = (side == SheetLayout.LEFT)
                        ? addSheetItem(list, item, null, sheetIndex)
                        : addSheetItem(list, null, item, sheetIndex);
            }
        }
        // For LTR pages A and B with no spread property, C page-spread-right and D
        // page-spread-left: A waits, B pairs as [A|B], C sits alone as [ |C], and D waits and is
        // flushed here as [D| ].
        addPending(list, pending, firstSide, sheetIndex);
        // subList returns a view of the new list, limited to Book's reading range.
        return list.subList(getReadingBeginIndex(), getReadingEndIndex());
    }

    /**
     * Places the waiting page on the given side with the other side empty; with nothing waiting
     * the sheet index comes back unchanged.
     */
    private int addPending(@NonNull List<SheetItem> list, @Nullable OpfSpineItem pending,
                           @NonNull SheetLayout side, int sheetIndex) {
        if (pending == null) {
            return sheetIndex;
        }
        return (side == SheetLayout.LEFT)
                ? addSheetItem(list, pending, null, sheetIndex)
                : addSheetItem(list, null, pending, sheetIndex);
    }
}
