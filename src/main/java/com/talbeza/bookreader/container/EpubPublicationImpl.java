/*
 * Reads an EPUB publication through a StreamOpener. The package document is parsed lazily on first
 * need and then cached. Its manifest items point to the NCX table of contents and the navigation
 * document, and their hrefs are resolved against the package document path. Every public accessor
 * reaches openPackageDocument first, directly or through openNcx and getNavigationDocumentUri.
 * When the document can't be read, they return empty arrays, empty lists or null. The nested
 * classes hold the immutable results handed back to callers.
 */
package com.talbeza.bookreader.container;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/* package */ class EpubPublicationImpl implements EpubPublication {
    /**
     * Snapshot of one spine entry. It is an inner class, not a static one, so getFallbackChain can
     * reach the enclosing publication's package document.
     */
    protected class SpineItemRefImpl implements SpineItemRef {
        private final String mId;
        private final String mHref;
        /**
         * Set by getSpineList to twice the 1-based spine position, so the first entry gets 2 and
         * the third gets 6.
         */
        private final int mCfiIndex;
        private final String mIdref;
        private final String mMediaType;
        private final boolean mIsLinear;
        private final DynamicAdvertisement mDynamicAdvertisement;
        private final SpreadLayoutSpec mSpreadLayoutSpec;

        /**
         * href is the decoded full path built by getItemFullPath, so it is null when the manifest
         * href is not a valid relative path.
         */
        SpineItemRefImpl(String id, String href, String mediaType,
                         SpreadLayoutSpec spreadLayoutSpec, int cfiIndex, String idref,
                         boolean isLinear, DynamicAdvertisement dynamicAdvertisement) {
            mId = id;
            mHref = href;
            mMediaType = mediaType;
            mSpreadLayoutSpec = spreadLayoutSpec;
            mCfiIndex = cfiIndex;
            mIdref = idref;
            mIsLinear = isLinear;
            mDynamicAdvertisement = dynamicAdvertisement;
        }

        @Override
        public int getCfiIndex() {
            return mCfiIndex;
        }

        @Override
        public DynamicAdvertisement getDynamicAdvertisement() {
            return mDynamicAdvertisement;
        }

        /**
         * Rebuilds the chain on every call from mIdref through the enclosing publication, and
         * gives an empty array when the package document is unavailable.
         */
        public ManifestItem[] getFallbackChain() {
            return EpubPublicationImpl.this.getFallbackChain(mIdref);
        }

        /**
         * If getFallbackChain gives an empty array, nothing matches in the loop and the final
         * chain[0] throws ArrayIndexOutOfBoundsException.
         */
        @Override
        public ManifestItem getManifestItem() {
            // Looks for the item of the fallback chain whose id matches this item ref's id.
            ManifestItem[] chain = getFallbackChain();
            for (ManifestItem manifestItem : chain) {
                if (manifestItem.getId().equals(mId)) {
                    return manifestItem;
                }
            }
            // No matching item: falls back to the first item of the chain.
            return chain[0];
        }

        @Override
        public SpreadLayoutSpec getSpreadLayoutSpec() {
            return mSpreadLayoutSpec;
        }

        @Override
        public boolean isLinear() {
            return mIsLinear;
        }
    }

    /**
     * Stays null until openNcx parses successfully; while it is null, each openNcx call tries
     * again.
     */
    protected Ncx mNcx;
    protected OpfPackageDocument mPackageDocument;
    protected StreamOpener mStreamOpener;

    /**
     * Resolved URI of the toc manifest item, set by openNcx and used as the base for links inside
     * the NCX.
     */
    private URI mNcxFilePath;
    private final URI mPackageDocumentPath;
    /**
     * Set before the first parse attempt, so a document that failed to parse is never parsed again
     * and later calls just report mPackageDocument != null.
     */
    private boolean mPackageDocumentOpened = false;

    /**
     * @throws IOException If packageDocumentPath is not a valid relative path.
     */
    EpubPublicationImpl(@NonNull final StreamOpener streamOpener, @NonNull final String packageDocumentPath)
            throws IOException {
        // A path such as "OEBPS/content.opf" passes validation. A path starting with "/", or one
        // with a scheme, authority, query or fragment, is rejected.
        mStreamOpener = streamOpener;
        try {
            // validation of packageDocumentPath
            this.mPackageDocumentPath = validatePath(packageDocumentPath);
        } catch (URISyntaxException e) {
            // The URISyntaxException is kept as the cause of a FileNotFoundException, so callers
            // only handle IOException.
            FileNotFoundException f = new FileNotFoundException();
            f.initCause(e);
            throw f;
        }
    }

    /**
     * @param item Nonnull {@link OpfPackageDocument.OpfItem} object.
     *
     * @return Path String or null if the path is invalid.
     */
    private String getItemFullPath(OpfPackageDocument.OpfItem item) {
        // For example, package path "OEBPS/content.opf" and href "Text/ch%201.xhtml" give
        // "OEBPS/Text/ch 1.xhtml", because getPath decodes escapes. Returns null if the href
        // doesn't parse or the result fails isValidPath.
        return toValidPathString(getItemFullPathUri(item));
    }

    /**
     * @param item Nonnull {@link OpfPackageDocument.OpfItem} object.
     *
     * @return URI of the item resolved against the package document path, or null if its href can't be parsed.
     */
    private URI getItemFullPathUri(OpfPackageDocument.OpfItem item) {
        URI itemPath;
        try {
            itemPath = new URI(item.getHref());
        } catch (URISyntaxException e) {
            return null;
        }
        // resolve replaces the last segment of the package path, so "../cover.xhtml" against
        // "OEBPS/content.opf" normalizes to "cover.xhtml".
        return mPackageDocumentPath.resolve(itemPath);
    }

    /**
     * Relative here means no scheme, no authority, and a non-null path that doesn't start with
     * "/".
     */
    private static boolean isRelativeUri(URI uri) {
        return uri != null && !uri.isAbsolute() && uri.getRawAuthority() == null
                && uri.getRawPath() != null && !uri.getRawPath().startsWith("/");
    }

    /**
     * Also rejects query and fragment, so "ch1.xhtml#p3" is not a valid path.
     */
    private static boolean isValidPath(URI uri) {
        return isRelativeUri(uri) && uri.getRawQuery() == null && uri.getRawFragment() == null;
    }

    /**
     * @return Unmodifiable list consisting of {@param sourceList}'s elements or empty list.
     */
    public static <T> List<T> toUnmodifiableList(final List<T> sourceList) {
        // null and empty both give the shared empty list. Otherwise the elements are copied first,
        // so later changes to sourceList don't show through.
        if (sourceList == null || sourceList.isEmpty()) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(new ArrayList<>(sourceList));
    }

    /**
     * @return Decoded path of {@param uri}, or null if it is not a valid relative path.
     */
    private static String toValidPathString(URI uri) {
        if (!isValidPath(uri)) {
            return null;
        }
        return uri.getPath();
    }

    private static URI validatePath(String path) throws URISyntaxException {
        URI uri = new URI(path);
        if (!isValidPath(uri)) {
            throw new URISyntaxException(path, "Root file path must be a relative path");
        }
        return uri;
    }

    /**
     * Parses the ncx file into mNcx if it hasn't been parsed yet.
     */
    protected void openNcx() {
        // Once parsed, the NCX is never reparsed. After a failure, the next call repeats the
        // lookup, but openPackageDocument does not parse the package document again.
        if (mNcx != null) {
            return;
        }

        if (!openPackageDocument()) {
            return;
        }
        OpfPackageDocument.OpfItemRef tocItemRef = mPackageDocument.getToc();
        if (tocItemRef == null) return;

        OpfPackageDocument.OpfItem tocItem = mPackageDocument.getItem(tocItemRef);
        if (tocItem == null) return;

        mNcxFilePath = getItemFullPathUri(tocItem);
        if (mNcxFilePath == null) return;

        // creates ncx
        try (InputStream in = mStreamOpener.openContent(mNcxFilePath.getPath())) {
            // Links inside the NCX are resolved against the NCX file's own location, not the
            // package document's.
            UriFilter filter = new RelativeUriFilter(mNcxFilePath);
            mNcx = new NcxParser(filter).parse(new InputSource(in));
        } catch (IOException | SAXException ignored) {
        }
    }

    /*
     * Opens oebps root file as a stream.
     * @return A {@link InputStream} instance of opf file.
     * In derived class, this method may return null.
     */
    protected InputStream openOebpsRootFile() throws IOException {
        // Subclasses may override this; returning null makes openPackageDocument report that no
        // document is available.
        return mStreamOpener.openContent(mPackageDocumentPath.getPath());
    }

    /**
     * Parses the package document into mPackageDocument on the first call.
     *
     * @return Whether the package document is available.
     */
    protected boolean openPackageDocument() {
        if (mPackageDocumentOpened) {
            return mPackageDocument != null;
        } else {
            mPackageDocumentOpened = true;
        }

        try {
            // The stream is handed to the OpfPackageDocument constructor and is not closed in this
            // method.
            InputStream packageDocumentSource = openOebpsRootFile();
            if (packageDocumentSource != null) {
                //parse xml and get package document
                mPackageDocument = new OpfPackageDocument(packageDocumentSource);
            }
        } catch (IOException e) {
        }

        return mPackageDocument != null;
    }

    @Override
    public List<String> getAccessMetaProperties(String rootFile) {
        if (!openPackageDocument()) {
            // Gives a new mutable list on failure rather than a shared empty one.
            return new ArrayList<>();
        }
        return mPackageDocument.getAccessMetaProperties(rootFile);
    }

    @Override
    @Nullable
    public ContentScrollDirection getContentScrollDirection() {
        if (!openPackageDocument()) return null;
        return mPackageDocument.getContentScrollDirection();
    }

    @Nullable
    @Override
    public EpubNavigationList getEpubNavigationList(@NonNull final String type) {
        // Calls getEpubNavigationLists, which reparses the navigation document every time. The
        // first list in document order whose types contain an exact match wins; for example, "toc"
        // matches only "toc".
        for (EpubNavigationList nav : getEpubNavigationLists()) {
            for (String candidate : nav.getTypes()) {
                if (candidate.contentEquals(type)) {
                    return nav;
                }
            }
        }

        return null;
    }

    @NonNull
    public EpubNavigationList[] getEpubNavigationLists() {
        URI uri = getNavigationDocumentUri();
        // A null URI, or one that is absolute or carries a query or fragment, becomes null here
        // and yields an empty array.
        String path = toValidPathString(uri);
        if (path == null) {
            return new EpubNavigationList[0];
        }

        List<? extends EpubNavigationList> navigations;

        // The filter is built from the unencoded URI rather than the decoded path, so links in the
        // navigation document resolve against its own location.
        UriFilter filter = new RelativeUriFilter(uri);

        try (InputStream in = mStreamOpener.openContent(path)) {
            NavigationDocumentParser parser = new NavigationDocumentParser();
            navigations = parser.parse(filter, new InputSource(in));
        } catch (IOException | SAXException ignored) {
            return new EpubNavigationList[0];
        }

        EpubNavigationList[] navArray = new EpubNavigationList[navigations.size()];
        navigations.toArray(navArray);

        return navArray;
    }

    /**
     * Gives one ManifestItemImpl per OpfItem, in iterator order. path is null when the resolved
     * href is not a valid relative path, while href keeps the manifest's raw value.
     */
    public ManifestItem[] getFallbackChain(String idref) {
        if (!openPackageDocument()) {
            return new ManifestItem[0];
        }

        List<ManifestItem> result = new ArrayList<>();
        Iterator<OpfPackageDocument.OpfItem> iter = mPackageDocument.getFallbackChain(idref);
        while (iter.hasNext()) {
            OpfPackageDocument.OpfItem opfItem = iter.next();
            String id = opfItem.getId();
            String path = getItemFullPath(opfItem);
            String href = opfItem.getHref();
            String mediaType = opfItem.getMediaType();

            result.add(new ManifestItemImpl(id, path, href, mediaType));
        }
        return result.toArray(new ManifestItem[0]);
    }

    @Override
    @NonNull
    public NavPoint[] getNavPoints() {
        NavPoint[] navPoints;
        // openNcx may parse on this call; a failed parse gives an empty array rather than null.
        openNcx();
        Ncx ncx = mNcx;
        if (ncx == null) {
            return new NavPoint[0];
        }
        // The result is a fresh NavPoint[] holding the same element objects, so callers can
        // reorder it without touching the Ncx.
        Ncx.NcxNavPoint[] ncxNavPoints = ncx.getSortedNavPoints();
        navPoints = new NavPoint[ncxNavPoints.length];
        System.arraycopy(ncxNavPoints, 0, navPoints, 0, ncxNavPoints.length);
        return navPoints;
    }

    /**
     * Returns null when the package document is unavailable, the navigation item is missing, or
     * its href doesn't parse. The returned URI may still be absolute or carry a fragment.
     */
    public URI getNavigationDocumentUri() {
        if (!openPackageDocument()) {
            return null;
        }

        OpfPackageDocument.OpfItem item = mPackageDocument.getNavigationDocumentItem();
        if (item == null) {
            return null;
        }

        return getItemFullPathUri(item);
    }

    @Override
    public OpfPackageDocumentBase getOpfPackageDocument() {
        if (!openPackageDocument()) {
            return null;
        }
        // Returns the cached document itself, so changes through it affect every later accessor.
        return mPackageDocument;
    }

    @Override
    @Nullable
    public PageProgressionDirection getPageProgressionDirection() {
        if (!openPackageDocument()) {
            return null;
        }
        return mPackageDocument.getPageProgressionDirection();
    }

    @Override
    @NonNull
    public SpineItemRef[] getSpineList() {
        if (!openPackageDocument()) {
            return new SpineItemRef[0];
        }
        // Entries keep the order of getSpineDefault. Media type and path come from the fallback
        // item, while id and idref come from the itemref.
        List<OpfPackageDocument.OpfItemRef> itemRefs = mPackageDocument.getSpineDefault();
        SpineItemRef[] result = new SpineItemRef[itemRefs.size()];
        int i = 0;
        for (OpfPackageDocument.OpfItemRef itemRef : itemRefs) {
            OpfPackageDocument.OpfItem item = mPackageDocument.getFallbackItem(itemRef);
            String id = itemRef.getId();
            String idref = itemRef.getIdref();
            String href = getItemFullPath(item);
            String mediaType = item.getMediaType();
            SpreadLayoutSpec spreadLayoutSpec = itemRef.getSpreadLayoutSpec();
            boolean isLinear = itemRef.getIsLinear();
            DynamicAdvertisement dynamicAdvertisement = itemRef.getDynamicAdvertisement();
            // result[i] is evaluated before (++i) * 2, so the first itemref lands in result[0]
            // with cfiIndex 2, and the second in result[1] with 4.
            result[i] = new SpineItemRefImpl(id, href, mediaType, spreadLayoutSpec, (++i) * 2, idref, isLinear, dynamicAdvertisement);
        }
        return result;
    }

    /**
     * Resolves URIs relative to a base URI (such as the path of the ncx file or the navigation document).
     *
     * A string that can't be parsed as a URI gives null. A URI with no scheme, no authority, no query,
     * no fragment and an empty path gives the base URI itself. Any other URI is resolved against the
     * base URI.
     */
    private static final class RelativeUriFilter implements UriFilter {
        private final URI mBaseUri;

        RelativeUriFilter(final URI baseUri) {
            // Rejecting null here means filterWithKey can always dereference mBaseUri.
            if (baseUri == null) {
                throw new NullPointerException();
            }
            this.mBaseUri = baseUri;
        }

        @Override
        public URI filterWithKey(String uri, String key) {
            URI parsedUri;
            try {
                parsedUri = new URI(uri);
            } catch (URISyntaxException e) {
                return null;
            }

            String rawPath = parsedUri.getRawPath();
            // An empty reference means the current document, so the base is returned directly
            // instead of going through resolve. With base "OEBPS/nav.xhtml", "" gives the base,
            // "#toc" gives "OEBPS/nav.xhtml#toc", and "ch1.xhtml" gives "OEBPS/ch1.xhtml".
            if (rawPath != null && rawPath.isEmpty() && parsedUri.getScheme() == null
                    && parsedUri.getRawAuthority() == null && parsedUri.getRawQuery() == null
                    && parsedUri.getRawFragment() == null) {
                return this.mBaseUri;
            } else {
                return this.mBaseUri.resolve(parsedUri);
            }
        }
    }

    /**
     * Immutable manifest entry built by getFallbackChain; its path may be null.
     */
    private static class ManifestItemImpl implements ManifestItem {
        private final String mId;
        private final String mPath;
        private final String mHref;
        private final String mMediaType;

        ManifestItemImpl(String id, String path, String href, String mediaType) {
            mId = id;
            mPath = path;
            mHref = href;
            mMediaType = mediaType;
        }

        @Override
        public String getId() {
            return mId;
        }

        @Override
        public String getPath() {
            return mPath;
        }

        /**
         * Always null for items built from the package document.
         */
        @Override
        public Object getFileLinkInfo() {
            return null;
        }
    }

    public static final class EpubNavigationListImpl implements EpubNavigationList {
        private final List<String> mTypes;
        private final String mHeading;
        private final List<? extends EpubNavigationItem> mItems;

        EpubNavigationListImpl(String heading, List<? extends EpubNavigationItem> items, List<String> types) {
            mHeading = heading;
            // Both lists are copied, so null or empty input becomes the shared empty list and
            // callers can't change the stored items.
            mItems = toUnmodifiableList(items);
            mTypes = toUnmodifiableList(types);
        }

        @Override @NonNull
        public EpubNavigationItem[] getItems() {
            // A new array is built on each call, so callers may change it freely.
            EpubNavigationItem[] result = new EpubNavigationItem[mItems.size()];
            return mItems.toArray(result);
        }

        @NonNull
        @Override
        public String[] getTypes() {
            String[] result = new String[mTypes.size()];
            return mTypes.toArray(result);
        }
    }

    public static class NavigationItemImpl implements EpubNavigationItem {
        private final String mCaption;
        private final Uri mUri;
        private final int mNestLevel;
        private final List<String> mTypes;
        private final boolean mIsHidden;

        /**
         * caption must be non-null and nestLevel at least 0. The java.net.URI is turned into an
         * Android Uri through its ASCII form, so non-ASCII characters become percent escapes, and
         * a null uri stays null.
         */
        NavigationItemImpl(String caption, URI uri, int nestLevel, List<String> types, boolean isHidden) {
            if (caption == null) {
                throw new NullPointerException();
            }
            if (nestLevel < 0) {
                throw new IllegalArgumentException();
            }

            mCaption = caption;
            mUri = uri == null ? null : Uri.parse(uri.toASCIIString());
            mNestLevel = nestLevel;
            mTypes = toUnmodifiableList(types);
            mIsHidden = isHidden;
        }

        @NonNull
        @Override
        public String getCaption() {
            return mCaption;
        }

        @Nullable
        @Override
        public Uri getUri() {
            return mUri;
        }

        @Override
        public boolean isHidden() {
            return mIsHidden;
        }
    }

    /**
     * Declares no members, so its instances carry only the RichNavigationItem type.
     */
    public static class RichNavigationItemImpl implements RichNavigationItem {
    }
}
