/*
 * Converts location strings into EPUB CFI ranges in batches. request() wraps a RequestData array
 * in a RequestImpl and adds it to a tracking queue that is handed to the DispatcherImpl. execute()
 * converts the batch by its Type, then posts to the main looper. There the request leaves the
 * tracking list and, unless it was cancelled, each input gets a ResponseData with its id, CFI and
 * Status. Parsed XHTML documents are shared across requests through the cache, which close()
 * clears. Strings that already are EPUB CFIs pass through unchanged, optionally checked against
 * their spine document.
 */
package com.talbeza.bookreader;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.container.SpineItemRef;
import com.talbeza.bookreader.container.cfi.CfiParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jp.welvimex.android.mars.core.FileProvider;
import jp.welvimex.android.ramen.Dispatcher;
import jp.welvimex.android.ramen.Request;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A Dispatcher-based implementation of URI converter.
 */
class UriConverter {

    /**
     * Selects which location syntax a batch is parsed as; both the conversion branch in execute()
     * and needsConvert() switch on it.
     */
    enum Type {
        DOM_POSITION,
        SPAN_FORMAT,
    }

    static class RequestData {
        final String mId;
        final String mData;

        RequestData(@NonNull String id, @NonNull String data) {
            mId = id;
            mData = data;
        }
    }

    /**
     * Per-input result. Responses keep the order of the request's inputs, and mId repeats each
     * input's id.
     */
    static class ResponseData {
        final String mId;
        @Nullable
        final String mCfi;
        final Status mStatus;

        /**
         * Enforces that a CFI is present exactly for CONVERTED and UNCONVERTED and absent for
         * FAILED and CANCELLED; any other pairing throws, so status and cfi never disagree.
         */
        private ResponseData(@NonNull String id, @Nullable String cfi, @NonNull Status status) {
            if (cfi == null && (status == Status.CONVERTED || status == Status.UNCONVERTED) ||
                    cfi != null && (status == Status.FAILED || status == Status.CANCELLED)) {
                throw new IllegalArgumentException();
            }
            mId = id;
            mCfi = cfi;
            mStatus = status;
        }
    }

    /**
     * Receives an array aligned with the request's RequestData, or null when the request was
     * cancelled through cancelAll() or reported through onError().
     */
    interface Callback {
        void onConverted(@Nullable ResponseData[] responses);
    }

    enum Status {
        /**
         * Converted from Kobo-specific URI which requires conversion
         */
        CONVERTED,
        /**
         * Converted from CFI
         */
        UNCONVERTED,
        /**
         * Set when an input neither converted to a CFI nor passed through as a CFI, for example a
         * malformed URI, a missing span node or a CFI that failed validation.
         */
        FAILED,
        /**
         * The result was discarded because its id was cancelled
         */
        CANCELLED,
    }

    /**
     * This comparator orders {@code RequestData}s in ascending order of their data.
     */
    private static final Comparator<RequestData> REQUEST_DATA_COMPARATOR = (lhs, rhs) ->
            lhs.mData.compareTo(rhs.mData);

    private final FileProvider mFileProvider;

    private final SpineItemRef[] mSpineItemRefs;

    private final XhtmlDocumentCache mXhtmlDocumentCache;

    /**
     * Bound to the main looper, so result assembly, untracking and the callbacks from execute()
     * and onError() all run there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Dispatcher<?> mDispatcher;
    /**
     * Shared by request(), the cancel methods and the dispatcher, which receives it at
     * construction.
     */
    private final LinkBlockingQueueUriHandler mRequestQueue;

    /**
     * Checked at the start of execute(); once set, requests that still reach it are skipped and
     * get no result callback.
     */
    private boolean mIsClosed;

    /**
     * The dispatcher is started here, so requests are accepted right after construction; only
     * close() quits it.
     */
    UriConverter(@NonNull FileProvider fileProvider, @NonNull SpineItemRef[] spineItemRefs, @NonNull XhtmlDocumentCache cache) {
        mFileProvider = fileProvider;
        mSpineItemRefs = spineItemRefs;
        mXhtmlDocumentCache = cache;
        mRequestQueue = new LinkBlockingQueueUriHandler();
        mDispatcher = new DispatcherImpl(mRequestQueue);
        mDispatcher.start();
    }

    /**
     * Every tracked request is marked cancelled and first gets a null callback, then pending ones
     * are dropped from the queue; a request already converting later fails the isCancelled() check
     * and delivers nothing more.
     */
    void cancelAll() {
        mRequestQueue.cancelCurrentRequests();
        mRequestQueue.clear();
    }

    /**
     * Marks the id only on requests tracked at this moment; a request added afterwards won't see
     * it. Inputs with this id are reported as CANCELLED with no CFI, while other inputs in the
     * same batch still resolve.
     */
    void cancelById(@NonNull String id) {
        mRequestQueue.setCancelId(id);
    }

    /**
     * The flag is set before cancelling so requests still reaching execute() are skipped; the
     * dispatcher is then quit and cached documents released.
     */
    void close() {
        mIsClosed = true;
        cancelAll();
        mDispatcher.quit();
        mXhtmlDocumentCache.clear();
    }

    /**
     * Linear search of the spine by manifest path; returns -1 when no spine item has that path.
     */
    private int getCfiIndex(@NonNull String path) {
        for (SpineItemRef spineItemRef : mSpineItemRefs) {
            if (spineItemRef.getManifestItem().getPath().equals(path)) {
                return spineItemRef.getCfiIndex();
            }
        }

        return -1;
    }

    /**
     * Compares by reference, not equals(), so two distinct RequestData objects with equal data
     * each find their own slot; returns -1 if absent.
     */
    private static <T> int indexOf(T[] array, T value) {
        for (int i = 0; i < array.length; ++i) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the cached document when present; otherwise it parses and caches it. A parse that
     * throws yields null and nothing is cached, so the next call for that path parses again.
     */
    @Nullable
    private XhtmlDocument loadXhtmlDocument(@NonNull String path) {
        XhtmlDocument cachedDocument = mXhtmlDocumentCache.get(path);
        if (cachedDocument != null) {
            return cachedDocument;
        }
        XhtmlDocument doc;
        try {
            doc = XhtmlDocument.parse(mFileProvider, path);
        } catch (IOException | XmlPullParserException | RuntimeException e) {
            return null;
        }
        mXhtmlDocumentCache.put(path, doc);
        return doc;
    }

    /**
     * Tells whether a non-null result came from conversion (CONVERTED) or from passing a CFI
     * through (UNCONVERTED); the default branch cannot be reached with either of the two Type
     * values.
     */
    private static boolean needsConvert(@NonNull Type type, @NonNull String data) {
        switch (type) {
            case SPAN_FORMAT:
                return KoboUriHelper.isSpanFormat(data);
            case DOM_POSITION:
                return KoboUriHelper.isDomPosition(data);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Returns at once; the result arrives later through callback on the main looper. The array is
     * kept as passed and read again when responses are built, so it should not be changed
     * meanwhile.
     */
    void request(@NonNull Type type, @NonNull RequestData[] requestData,
            boolean shouldValidate, @NonNull Callback callback) {
        mRequestQueue.add(new RequestImpl(type, requestData, shouldValidate, callback));
    }

    /*
     * A queue that also keeps track of the added requests so that they can be cancelled.
     */
    private class LinkBlockingQueueUriHandler extends LinkedBlockingQueue<RequestImpl> {
        /**
         * Requests added and not yet answered; entries leave through removeCurrentRequest() on the
         * main looper, or all at once in cancelCurrentRequests().
         */
        private final ArrayList<RequestImpl> mCurrentRequests = new ArrayList<>();

        void cancelCurrentRequests() {
            for (RequestImpl request : mCurrentRequests) {
                request.cancel();
                request.mCallback.onConverted(null);
            }
            mCurrentRequests.clear();
        }

        void removeCurrentRequest(@NonNull RequestImpl request) {
            mCurrentRequests.remove(request);
        }

        void setCancelId(@NonNull String id) {
            for (RequestImpl request : mCurrentRequests) {
                request.setCancelledId(id);
            }
        }

        /**
         * Tracks the request before queueing it, so the cancel methods can reach it even while it
         * is still waiting in the queue.
         */
        @Override
        public boolean add(RequestImpl element) {
            mCurrentRequests.add(element);
            return super.add(element);
        }
    }

    private class DispatcherImpl extends Dispatcher<RequestImpl> {
        DispatcherImpl(@NonNull BlockingQueue<RequestImpl> queue) {
            super(queue, 10);
        }

        @Override
        public void execute(@NonNull RequestImpl request) {
            // No callback is sent for a skipped request; close() has already answered the tracked
            // ones with null through cancelAll().
            if (mIsClosed) {
                return;
            }
            String[] result;
            switch (request.mType) {
                case SPAN_FORMAT:
                    result = convertSpanFormatUris(request.mRequestData, request.mValidateEpubCfi);
                    break;
                case DOM_POSITION:
                    result = convertDomPositionUris(request.mRequestData, request.mValidateEpubCfi);
                    break;
                default:
                    throw new IllegalStateException();
            }
            // Responses are assembled on the main looper, where the cancellation state set by the
            // cancel methods is read.
            mHandler.post(() -> {
                mRequestQueue.removeCurrentRequest(request);
                // A request cancelled by cancelAll() has already received null, so it gets no
                // second callback.
                if (request.isCancelled()) {
                    return;
                }
                ResponseData[] responseData = new ResponseData[result.length];
                for (int i = 0; i < result.length; ++i) {
                    String id = request.mRequestData[i].mId;
                    // Per-input cancellation wins over a successful conversion: the CFI is
                    // dropped, so the status becomes CANCELLED.
                    boolean isCancelled = request.mCancelledIds.contains(id);
                    String cfi = isCancelled ? null : result[i];
                    // Example: a CFI passed through in a SPAN_FORMAT batch has a result and
                    // needsConvert is false, so UNCONVERTED; a span-format input with no result
                    // that was not cancelled gives FAILED.
                    Status status = cfi != null ?
                            (needsConvert(request.mType, request.mRequestData[i].mData) ?
                                    Status.CONVERTED : Status.UNCONVERTED) :
                            (isCancelled ? Status.CANCELLED : Status.FAILED);
                    responseData[i] = new ResponseData(id, cfi, status);
                }
                request.mCallback.onConverted(responseData);
            });
        }

        @Nullable
        private String convert(@NonNull SpanFormatUri uri) {
            XhtmlDocument doc = loadXhtmlDocument(uri.path);
            if (doc == null) {
                return null;
            }
            XhtmlDocument.Node startSpanNode = doc.getKoboSpanNode(uri.start.id);
            XhtmlDocument.Node endSpanNode = doc.getKoboSpanNode(uri.end.id);
            if (startSpanNode == null || endSpanNode == null) {
                return null;
            }
            XhtmlDocument.Node startTextNode = startSpanNode.findText(0);
            XhtmlDocument.Node endTextNode = endSpanNode.findText(0);
            if (startTextNode == null || endTextNode == null) {
                return null;
            }
            return makeCfi(uri.path, startTextNode, uri.start.index, endTextNode, uri.end.index);
        }

        @Nullable
        private String convert(@NonNull DomPositionUri uri) {
            XhtmlDocument doc = loadXhtmlDocument(uri.path);
            if (doc == null) {
                return null;
            }
            XhtmlDocument.Node startNode = KoboUriHelper.findNode(doc, uri.start);
            XhtmlDocument.Node endNode = KoboUriHelper.findNode(doc, uri.end);
            if (startNode == null || endNode == null) {
                return null;
            }
            return makeCfi(uri.path, startNode, uri.start.offset, endNode, uri.end.offset);
        }

        /**
         * Wraps the in-document range in a full CFI. Example: with cfi index 4 and a range string
         * R from makeCfiRange, the result is "epubcfi(/6/4!R)".
         */
        @Nullable
        private String makeCfi(@NonNull String path, @NonNull XhtmlDocument.Node startNode,
                int startIndex, @NonNull XhtmlDocument.Node endNode, int endIndex) {
            String cfiRange = XhtmlDocument.makeCfiRange(startNode, startIndex, endNode, endIndex);
            if (cfiRange == null) {
                return null;
            }
            return "epubcfi(/6/" + getCfiIndex(path) + "!" + cfiRange + ")";
        }

        /**
         * Inputs are visited in ascending string order, but each result is stored at the input's
         * original index, so the output stays aligned with requestData; strings that are neither
         * span format nor CFI stay null.
         */
        @NonNull
        private String[] convertSpanFormatUris(@NonNull RequestData[] requestData,
                boolean shouldValidate) {
            RequestData[] sortedRequestData = Arrays.copyOf(requestData, requestData.length);
            Arrays.sort(sortedRequestData, REQUEST_DATA_COMPARATOR);
            String[] result = new String[requestData.length];
            for (RequestData data : sortedRequestData) {
                // indexOf scans the whole array for each item, so a batch of n inputs costs up to
                // n² comparisons.
                int originalIndex = indexOf(requestData, data);
                if (KoboUriHelper.isSpanFormat(data.mData)) {
                    SpanFormatUri uri = SpanFormatUri.create(data.mData);
                    if (uri != null) {
                        result[originalIndex] = convert(uri);
                    }
                } else if (CfiParser.isEpubCfi(data.mData) &&
                        (!shouldValidate || isCfiRangeExistsInFile(data.mData))) {
                    // A CFI passes through unchanged; with validation on, it must also resolve to
                    // a valid range in its spine document.
                    result[originalIndex] = data.mData;
                }
            }
            return result;
        }

        @NonNull
        private String[] convertDomPositionUris(@NonNull RequestData[] requestData,
                boolean shouldValidate) {
            RequestData[] sortedRequestData = Arrays.copyOf(requestData, requestData.length);
            Arrays.sort(sortedRequestData, REQUEST_DATA_COMPARATOR);
            String[] result = new String[requestData.length];
            for (RequestData data : sortedRequestData) {
                int originalIndex = indexOf(requestData, data);
                if (KoboUriHelper.isDomPosition(data.mData)) {
                    DomPositionUri uri = DomPositionUri.create(data.mData);
                    if (uri != null) {
                        result[originalIndex] = convert(uri);
                    }
                    // The continue keeps a DOM-position string from ever being passed through as a
                    // CFI, even when create() returns null.
                    continue;
                }
                if (CfiParser.isEpubCfi(data.mData) &&
                        (!shouldValidate || isCfiRangeExistsInFile(data.mData))) {
                    result[originalIndex] = data.mData;
                }
            }
            return result;
        }

        /**
         * Accepts only a range CFI that splits into parent, start and end parts, whose spine index
         * lies within the spine, whose two node paths resolve in that document, and whose offsets
         * parse and form a valid range.
         */
        private boolean isCfiRangeExistsInFile(@NonNull String cfi) {
            ArrayList<String> tokens = CfiParser.splitCfiRange(cfi);
            if (tokens.size() != 3) {
                return false;
            }
            // Bounds check before indexing mSpineItemRefs, so an out-of-range spine step rejects
            // the CFI instead of throwing.
            int spineIndex = CfiParser.getSpineIndex(cfi);
            if (spineIndex < 0 || spineIndex >= mSpineItemRefs.length) {
                return false;
            }
            String path = mSpineItemRefs[spineIndex].getManifestItem().getPath();
            XhtmlDocument doc = loadXhtmlDocument(path);
            if (doc == null) {
                return false;
            }
            String parentDom = tokens.get(0);
            String startDom = tokens.get(1);
            String endDom = tokens.get(2);
            // Each end is looked up as the parent path followed by its own step; for example, a
            // parent token /4/2 and a start token /1:0 are joined as /4/2/1:0.
            XhtmlDocument.Node startNode = doc.getEpubCfiNode(parentDom + startDom);
            XhtmlDocument.Node endNode = doc.getEpubCfiNode(parentDom + endDom);
            if (startNode == null || endNode == null) {
                return false;
            }
            // The character offset is the text after the last ':', so "/1:12" yields 12; a token
            // without a numeric offset fails parsing and the CFI is rejected.
            String startIndexString = StringUtils.substringAfterLast(startDom, ":", "");
            String endIndexString = StringUtils.substringAfterLast(endDom, ":", "");
            int startIndex, endIndex;
            try {
                startIndex = Integer.parseInt(startIndexString);
                endIndex = Integer.parseInt(endIndexString);
            } catch (NumberFormatException e) {
                return false;
            }
            return XhtmlDocument.isValidRange(startNode, startIndex, endNode, endIndex);
        }
    }

    /**
     * One submitted batch, holding its type, validation flag, callback and the ids cancelled after
     * submission.
     */
    private class RequestImpl extends Request {
        /**
         * Written by cancelById() and read when responses are built on the main looper.
         */
        final HashSet<String> mCancelledIds = new HashSet<>();
        final RequestData[] mRequestData;
        final Callback mCallback;
        final Type mType;
        final boolean mValidateEpubCfi;

        RequestImpl(@NonNull Type type, @NonNull RequestData[] requestData,
                boolean shouldValidate, @NonNull Callback callback) {
            mType = type;
            mRequestData = requestData;
            mCallback = callback;
            mValidateEpubCfi = shouldValidate;
        }

        /**
         * Reports the failure with null on the main looper and untracks the request, the same
         * outcome a caller sees for a batch cancelled by cancelAll().
         */
        @Override
        public void onError(@NonNull Throwable e) {
            mHandler.post(() -> {
                mRequestQueue.removeCurrentRequest(RequestImpl.this);
                mCallback.onConverted(null);
            });
        }

        void setCancelledId(@NonNull String id) {
            mCancelledIds.add(id);
        }
    }
}
