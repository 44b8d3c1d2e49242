/*
 * Presents a package document stored as JSON as an EpubPublication. The constructor only checks
 * that the package document path is a relative URI. Most accessors call openPackageDocument first.
 * That method makes one read attempt through the StreamOpener and keeps the parsed
 * OpfPackageDocumentJson, or its absence, for every later call. Spine and fallback-chain queries
 * wrap OPF items in SpineItemRefImpl and ManifestItemImpl, with hrefs resolved against the package
 * document path. Navigation lists ignore the cached document: they reread the root file and hand
 * its "nav-lists" array to JsonNavigationParser. Read and parse failures give empty results or
 * null instead of exceptions.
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EpubPublicationJsonImpl implements EpubPublication {

    /**
     * Relative URI of the package document. It is the base for resolving item hrefs and the path
     * opened by openOebpsRootFile.
     */
    private final URI mPackageDocumentPath;
    /**
     * Returned by getRootName and used as the top-level JSON key under which the package document
     * sits.
     */
    private final String mPackageDocumentId;
    protected OpfPackageDocumentJson mPackageDocument;

    /**
     * Set on the first open attempt, so a failed read is never retried; afterwards a null
     * mPackageDocument means the open failed.
     */
    private boolean mPackageDocumentOpened = false;
    protected StreamOpener mStreamOpener;

    EpubPublicationJsonImpl(
        @NonNull StreamOpener streamOpener,
        @NonNull String packageDocumentId,
        @NonNull String packageDocumentPath)
        throws IOException {
        mStreamOpener = streamOpener;
        mPackageDocumentId = packageDocumentId;
        try {
            // A path that does not parse, or is not a plain relative path, surfaces as
            // FileNotFoundException with the syntax error as cause, so callers only deal with
            // IOException.
            mPackageDocumentPath = validatePath(packageDocumentPath);
        } catch (URISyntaxException e) {
            FileNotFoundException fnf = new FileNotFoundException();
            fnf.initCause(e);
            throw fnf;
        }
    }

    /**
     * Gives null when the href does not parse, or when the resolved URI is not a plain relative
     * path. For example, package path "OEBPS/content.opf" and href "text/ch1.xhtml" give
     * "OEBPS/text/ch1.xhtml", while "ch1.xhtml#p1" gives null.
     */
    private String getItemFullPath(OpfPackageDocumentJson.OpfItemJson item) {
        return toValidPathString(getItemFullPathUri(item));
    }

    private URI getItemFullPathUri(OpfPackageDocumentJson.OpfItemJson item) {
        URI resourceUri;
        try {
            resourceUri = new URI(item.getHref());
        } catch (URISyntaxException e) {
            return null;
        }
        return mPackageDocumentPath.resolve(resourceUri);
    }

    /**
     * A null argument gives false, so the result of a failed parse can be passed straight in.
     */
    private static boolean isRelativeUri(@Nullable URI uri) {
        // Allow "dir1/dir2/file.ext" etc.
        // Reject "/rootRelativePath", "scheme:opaquePart", "scheme://authority/path" etc.
        return uri != null && !uri.isAbsolute() && (uri.getRawAuthority() == null) &&
            uri.getRawPath() != null && !uri.getRawPath().startsWith("/");
    }

    private static boolean isValidPath(@Nullable URI uri) {
        // Also rejects query and fragment parts, so "a.xhtml?x" and "a.xhtml#x" are both invalid
        // paths.
        return isRelativeUri(uri) && uri.getRawQuery() == null && uri.getRawFragment() == null;
    }

    @Nullable
    private static String toValidPathString(@Nullable URI uri) {
        if (!isValidPath(uri)) {
            return null;
        }
        // getPath decodes percent escapes, so "a%20b.png" becomes "a b.png", the form passed to
        // the stream opener.
        return uri.getPath();
    }

    @NonNull
    private static URI validatePath(@NonNull String packageDocumentPath)
        throws URISyntaxException {
        URI uri = new URI(packageDocumentPath);
        // For example, "/content.opf" or "content.opf#x" throw here, while "OEBPS/content.opf" is
        // accepted.
        if (!isValidPath(uri)) {
            throw new URISyntaxException(
                packageDocumentPath, "Root file path must be a relative path");
        }
        return uri;
    }

    @Override
    public List<String> getAccessMetaProperties(String name) {
        // An empty list, not null, when the package document cannot be opened.
        if (!openPackageDocument()) return new ArrayList<>();
        return mPackageDocument.getAccessMetaProperties(name);
    }

    /**
     * Maps a metadata value to a URI. An empty reference becomes the base URI, a "thumbnailUrl"
     * value is resolved against the base, any other value is returned as parsed, and unparsable
     * text gives null.
     */
    private static final class RelativeUriFilter implements UriFilter {
        private URI mBaseUri;

        @Override
        public URI filterWithKey(String value, String key) {
            URI uri;
            try {
                uri = new URI(value);
            } catch (URISyntaxException e) {
                return null;
            }
            // True only for the empty string "": every component is absent and the path is empty.
            if (uri.getRawPath() != null
                && uri.getRawPath().isEmpty()
                && uri.getScheme() == null
                && uri.getRawAuthority() == null
                && uri.getRawQuery() == null
                && uri.getRawFragment() == null) {
                return mBaseUri;
            } else if ("thumbnailUrl".equals(key)) {
                return mBaseUri.resolve(uri);
            } else {
                return uri;
            }
        }
    }

    @Override
    @Nullable
    public ContentScrollDirection getContentScrollDirection() {
        if (!openPackageDocument()) return null;
        return mPackageDocument.getContentScrollDirection();
    }

    public static class NavigationItemImpl implements EpubNavigationItem {
        private String mCaption;
        private Uri mUri;
        private boolean mIsHidden;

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

    public static class RichNavigationItemImpl implements RichNavigationItem {
    }

    public static final class EpubNavigationListImpl implements EpubNavigationList {
        private List<? extends EpubNavigationItem> mItems;
        private List<String> mTypes;

        @NonNull
        @Override
        public EpubNavigationItem[] getItems() {
            // Each call copies into a fresh array, so callers cannot change the stored list
            // through the result.
            EpubNavigationItem[] retVal = new EpubNavigationItem[mItems.size()];
            return mItems.toArray(retVal);
        }

        @NonNull
        @Override
        public String[] getTypes() {
            String[] retVal = new String[mTypes.size()];
            return mTypes.toArray(retVal);
        }
    }

    @Override
    public OpfPackageDocumentBase getOpfPackageDocument() {
        // Null when the package document could not be opened.
        if (!openPackageDocument()) return null;
        return mPackageDocument;
    }

    @Nullable
    @Override
    public PageProgressionDirection getPageProgressionDirection() {
        if (!openPackageDocument()) return null;
        return mPackageDocument.getPageProgressionDirection();
    }

    /**
     * Not static, so each call can ask the enclosing publication for the current fallback chain of
     * its idref instead of storing the chain.
     */
    protected class SpineItemRefImpl implements SpineItemRef {
        private final int mCfiIndex;
        private final String mIdref;
        private final String mId;
        private final String mHref;
        private final String mMediaType;
        private final SpreadLayoutSpec mSpreadLayoutSpec;
        private final boolean mIsLinear;
        private final String mFallbackType;

        SpineItemRefImpl(
            String id,
            String path,
            String mediaType,
            SpreadLayoutSpec spreadLayout,
            int cfiIndex,
            String fullPathIdref,
            boolean isLinear,
            String fallbackType) {
            mId = id;
            mHref = path;
            mMediaType = mediaType;
            mSpreadLayoutSpec = spreadLayout;
            mCfiIndex = cfiIndex;
            mIdref = fullPathIdref;
            mIsLinear = isLinear;
            mFallbackType = fallbackType;
        }

        @Override
        public int getCfiIndex() {
            return mCfiIndex;
        }

        public ManifestItem[] getFallbackChain() {
            // Rebuilt on every call; the result is empty when the package document cannot be
            // opened.
            return EpubPublicationJsonImpl.this.getFallbackChain(mIdref);
        }

        @Override
        public ManifestItem getManifestItem() {
            // Prefers the chain entry whose id equals this itemref's own id; otherwise the head of
            // the chain is taken.
            ManifestItem[] chain = EpubPublicationJsonImpl.this.getFallbackChain(mIdref);
            for (ManifestItem item : chain) {
                if (item.getId().equals(mId)) {
                    return item;
                }
            }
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

        @Nullable
        @Override
        public DynamicAdvertisement getDynamicAdvertisement() {
            // No advertisement is ever attached to a spine item here.
            return null;
        }
    }

    private static class ManifestItemImpl implements ManifestItem {
        private final String mId;
        private final String mPath;
        private final String mHref;
        private final String mMediaType;
        private final OpfPackageDocumentJson.FileLinkInfo mFileLinkInfo;

        ManifestItemImpl(
            String id,
            String path,
            String href,
            String mediaType,
            OpfPackageDocumentJson.FileLinkInfo fileLinkInfo) {
            mId = id;
            mPath = path;
            mHref = href;
            mMediaType = mediaType;
            mFileLinkInfo = fileLinkInfo;
        }

        @Override
        public Object getFileLinkInfo() {
            return mFileLinkInfo;
        }

        @Override
        public String getId() {
            return mId;
        }

        @Override
        public String getPath() {
            return mPath;
        }
    }

    /**
     * One ManifestItemImpl per item from the package document's fallback iterator, in iterator
     * order. The href is kept raw beside the resolved path, which is null for hrefs that are not
     * plain relative paths.
     */
    public ManifestItem[] getFallbackChain(String idref) {
        if (!openPackageDocument()) return new ManifestItem[0];
        Iterator<OpfPackageDocumentJson.OpfItemJson> itemIterator =
            mPackageDocument.getFallbackChain(idref);
        List<ManifestItem> retVal = new ArrayList<>();
        while (itemIterator.hasNext()) {
            OpfPackageDocumentJson.OpfItemJson opfItem = itemIterator.next();
            String id = opfItem.getId();
            String path = getItemFullPath(opfItem);
            String href = opfItem.getHref();
            String mediaType = opfItem.getMediaType();
            OpfPackageDocumentJson.FileLinkInfo linkInfo = opfItem.getFileLinkInfo();
            retVal.add(
                new ManifestItemImpl(
                    id, path, href, mediaType, linkInfo));
        }
        return retVal.toArray(new ManifestItem[0]);
    }

    @Override
    @NonNull
    public SpineItemRef[] getSpineList() {
        // Spine entries follow the order of getSpineDefault. Id, idref, spread layout and
        // linearity come from the itemref; path, media type and fallback type come from the item
        // chosen by getFallbackItem.
        if (!openPackageDocument()) return new SpineItemRef[0];

        List<OpfPackageDocumentJson.OpfItemRef> spineRefs = mPackageDocument.getSpineDefault();
        SpineItemRef[] retVal = new SpineItemRef[spineRefs.size()];
        int i = 0;
        for (OpfPackageDocumentJson.OpfItemRef itemRef : spineRefs) {
            OpfPackageDocumentJson.OpfItemJson mainItemRef = mPackageDocument.getFallbackItem(itemRef);
            String id = itemRef.getId();
            String idref = itemRef.getIdref();
            String path = getItemFullPath(mainItemRef);
            String mediaType = mainItemRef.getMediaType();
            SpreadLayoutSpec spreadLayout = itemRef.getSpreadLayoutSpec();
            boolean isLinear = itemRef.getIsLinear();
            String fallbackType = mainItemRef.getFallbackType();
            // The index i++ is evaluated before the arguments, so i * 2 uses the incremented
            // count. The first entry gets CFI index 2, the second 4, the third 6.
            retVal[i++] =
                new SpineItemRefImpl(
                    id, path, mediaType, spreadLayout, i * 2, idref, isLinear, fallbackType);
        }
        return retVal;
    }

    @Override
    @NonNull
    public NavPoint[] getNavPoints() {
        // This implementation never supplies navigation points.
        return new NavPoint[0];
    }

    @NonNull
    public EpubNavigationList[] getEpubNavigationLists() {
        List<? extends EpubNavigationList> navLists = null;
        try (InputStream is = openOebpsRootFile()) {
            String rootName = getRootName();
            String text = new String(ByteStreams.toByteArray(is), StandardCharsets.UTF_8);
            JSONObject root = new JSONObject(text);
            JSONObject packageDoc = root.getJSONObject(rootName);
            JSONArray lists = packageDoc.getJSONArray("nav-lists");
            JsonNavigationParser parser = new JsonNavigationParser();
            navLists = parser.parse(lists);
        } catch (IOException ex) {
            ;
        } catch (JSONException ex) {
            ;
        }
        if (navLists == null) {
            return new EpubNavigationList[0];
        } else {
            EpubNavigationList[] retVal = new EpubNavigationList[navLists.size()];
            navLists.toArray(retVal);
            return retVal;
        }
    }

    @Override
    @Nullable
    public EpubNavigationList getEpubNavigationList(@NonNull String withUriType) {
        // Linear scan that returns the first list having a type exactly equal to withUriType, or
        // null. Each call parses the file again.
        EpubNavigationList[] navLists = getEpubNavigationLists();
        for (EpubNavigationList list : navLists) {
            for (String navType : list.getTypes()) {
                if (navType.contentEquals(withUriType)) {
                    return list;
                }
            }
        }
        return null;
    }

    protected String getRootName() {
        // Protected so subclasses can choose the JSON root key; both readers of the root file use
        // it.
        return mPackageDocumentId;
    }

    protected InputStream openOebpsRootFile() throws IOException {
        // Opens the decoded path of the package document through the wrapped stream opener.
        return mStreamOpener.openContent(mPackageDocumentPath.getPath());
    }

    protected boolean openPackageDocument() {
        // Later calls only report the result of the first attempt.
        if (mPackageDocumentOpened) {
            return mPackageDocument != null;
        }
        mPackageDocumentOpened = true;

        try {
            InputStream packageDocument = openOebpsRootFile();
            // A null stream, like an IOException, leaves mPackageDocument null and so makes the
            // open count as failed.
            if (packageDocument != null) {
                String rootName = getRootName();
                mPackageDocument = new OpfPackageDocumentJson(packageDocument, rootName);
            }
        } catch (IOException e) {
        }
        return mPackageDocument != null;
    }
}
