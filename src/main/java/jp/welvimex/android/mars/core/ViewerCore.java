/*
 * Bridges a Java viewer API to a native engine whose state is held in an opaque byte-array
 * context. Requests become opcode-tagged commands written into a shared direct ByteBuffer; the
 * writers retry into a doubled buffer on overflow, and flush hands the bytes to native and swaps
 * in a pooled buffer. Native answers through the @UsedByNative callbacks: onUpdateStates refreshes
 * the cached state the getters return, and onHandleMessages runs a batch of messages through a
 * table of 21 handlers that notify listeners or complete pending id-keyed callbacks. Drawing goes
 * through a GraphicsContextImpl that lives only between the graphics-established message and
 * detachDisplay, plus vertex, index and compositor wrappers around native handles. The constructor
 * creates the native context, destroy releases it, and many operations require the main thread.
 */
package jp.welvimex.android.mars.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jp.welvimex.android.mars.core.epub.PageProgression;
import jp.welvimex.android.mars.core.epub.PageSpread;
import jp.welvimex.android.mars.core.selection.PointToPointSelection;
import jp.welvimex.android.mars.core.selection.QuadWithPage;
import jp.welvimex.android.mars.core.selection.Range;
import jp.welvimex.android.mars.core.selection.SelectionBounds;
import jp.welvimex.android.mars.core.selection.SelectionBoundsFixBehavior;
import jp.welvimex.android.mars.core.selection.SelectionEdge;
import jp.welvimex.android.mars.core.selection.SelectionHandleDirection;
import jp.welvimex.android.mars.core.setting.ContentColor;
import jp.welvimex.android.mars.core.setting.FontFamily;
import jp.welvimex.android.mars.core.util.MarsLog;
import jp.welvimex.android.mars.core.util.Size;

/**
 * Owns the native context for its whole life. Once destroy sets the context to null, every method
 * guarded by ensureAlive throws IllegalStateException. notifyVsync, scheduleRepaint, flush and
 * detachDisplay instead return quietly.
 */
class ViewerCore {
    private PageCountsCacheChangeListener mCacheListener;
    /**
     * The mCan* and mHas* flags are overwritten together from one bit field on each onUpdateStates
     * call; the bit tests there give the mapping.
     */
    private boolean mCanShiftToLeft;
    private boolean mCanShiftToRight;
    private boolean mCanShowLeftBlock;
    private boolean mCanShowNextBlock;
    private boolean mCanShowPreviousBlock;
    private boolean mCanShowRightBlock;
    private DisplayablePageProvider mDisplayablePageProvider;
    private boolean mHasLeftBlock;
    private boolean mHasNextBlock;
    private boolean mHasPreviousBlock;
    private boolean mHasRightBlock;
    /**
     * Set by attachDisplay and cleared by detachDisplay; destroy reads it so it can detach before
     * releasing the native context.
     */
    private boolean mIsDisplayAttached;
    private boolean mIsNavigationReady;
    private boolean mIsTwoPageSpreadEnabled;
    private NavErrorHandler mNavErrorHandler;
    /**
     * Counts copied from native in onUpdateStates and returned unchanged by getItemCount and
     * getPaginatedItemCount.
     */
    private int mNumItems;
    private int mNumPaginatedItems;
    private OpfErrorHandler mOpfErrorHandler;

    /**
     * Null until a load-book message, opcode 6, arrives. That handler sets it from one boolean:
     * true gives left-to-right, false gives right-to-left.
     */
    @Nullable
    private PageProgression mPageProgression;
    /**
     * The listener sets are backed by ConcurrentHashMap. Their iterators are weakly consistent, so
     * the notify loops do not throw ConcurrentModificationException if a listener is added or
     * removed meanwhile. Adding the same listener twice keeps one entry.
     */
    private final Set<ViewerStateListener> mStateListeners = Collections.newSetFromMap(new ConcurrentHashMap());
    private final Set<ViewerVsyncRequestListener> mVsyncRequestListeners = Collections.newSetFromMap(new ConcurrentHashMap());
    private final Set<ViewerFeedbackListener> mFeedbackListeners = Collections.newSetFromMap(new ConcurrentHashMap());
    private final Set<ViewerBlockingTaskListener> mBlockingTaskListeners = Collections.newSetFromMap(new ConcurrentHashMap());
    private final Set<ViewerSpreadStateListener> mSpreadStateListeners = Collections.newSetFromMap(new ConcurrentHashMap());
    private final Set<ViewerErrorListener> mViewerErrorListeners = Collections.newSetFromMap(new ConcurrentHashMap());
    /**
     * Indexed by the opcode byte read in onHandleMessages. initMessageHandlers fills every slot
     * from 0 to 20, so an opcode outside that range throws ArrayIndexOutOfBoundsException.
     */
    private final MessageHandler[] mMessageHandlers = new MessageHandler[21];
    /**
     * Pending callbacks are keyed by an id that is sent to native and popped when the matching
     * reply arrives. Bitmap and text receivers count ids from 0.
     */
    private final AutoIncrementIdMap<BitmapReceiver> mBitmapReceivers = new AutoIncrementIdMap<>();
    private final AutoIncrementIdMap<TextReceiver> mTextFromCfiReceivers = new AutoIncrementIdMap<>();
    /**
     * Page-jump ids start at 1, so 0 is never issued to a jump or showPage request.
     */
    private final AutoIncrementIdMap<PageJumpListener> mPageJumpListeners = new AutoIncrementIdMap<>(1);
    private final InternalOpfErrorHandler mInternalOpfErrorHandler = new InternalOpfErrorHandler();
    private final InternalNavErrorHandler mInternalNavErrorHandler = new InternalNavErrorHandler();
    /**
     * Holds the page-count caches that native pulls on demand through fetchStoredPageCountCaches.
     */
    private final StoredPageCountsCacheProvider mStoredPageCountsCacheProvider = new StoredPageCountsCacheProvider();
    private final InternalDisplayablePageProvider mInternalDisplayablePageProvider = new InternalDisplayablePageProvider();
    /**
     * Copy of the list last passed to setMarkers. unmark edits a copy of it and resends the whole
     * list.
     */
    @NonNull
    private ArrayList<Marker> mMarkers = new ArrayList<>();
    /**
     * Pool of message readers. onHandleMessages reuses them so a native callback does not allocate
     * a reader each time.
     */
    private final LinkedList<ViewerResponseBuffer> mResponseBuffers = new LinkedList<>();
    /**
     * Pool of spare command buffers, all with the current command-buffer capacity.
     * growCommandBuffer empties it, and flush pools a buffer only when its size matches.
     */
    private final LinkedList<ByteBuffer> mBytecodeBuffers = new LinkedList<>();
    /**
     * One entry per spread slot 0, 1 and 2. Every slot accessor rejects any other value with
     * IllegalArgumentException.
     */
    private final SpreadMetrics[] mSpreadMetrics = new SpreadMetrics[3];
    private final Rect[] mSpreadBounds = new Rect[3];
    /**
     * Bound to the main looper. Delayed tap feedback and navigation-point commands run through it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @NonNull
    private final NavigationPointNotifier mNavigationPointNotifier = new NavigationPointNotifier();
    /**
     * Page and reading-position fields use -1 for none and are overwritten by onUpdateStates. Some
     * getters clamp: getPageCount turns -1 into 0, and getFocusedPage turns any negative into -1.
     */
    private int mNumPages = 0;
    private int mFocusedPage = -1;
    private int mFocusedSlot = 0;
    private int mReadingFirstPage = -1;
    private int mReadingSecondPage = -1;
    private int mReadingFirstItem = -1;
    private int mReadingFirstPageInItem = -1;
    private int mReadingFirstNumPagesInItem = 0;
    private int mReadingSecondItem = -1;
    private int mReadingSecondPageInItem = -1;
    private int mReadingSecondNumPagesInItem = 0;
    private PageSpread mReadingFirstPageSpread = PageSpread.PAGE_SPREAD_ANY;
    private PageSpread mReadingSecondPageSpread = PageSpread.PAGE_SPREAD_ANY;
    /**
     * Stays -1 until native reports a search count. clearSearch resets all three search fields to
     * -1.
     */
    private int mNumberOfMatches = -1;
    private int mFocusedMatch = -1;
    private int mFocusedMatchPage = -1;
    /**
     * Current command buffer. Its initializer runs after mBytecodeBuffers is set and while this
     * field is still null, so popCommandBuffer finds an empty pool and allocates 1024 bytes.
     */
    private ByteBuffer mBytecodeOutput = popCommandBuffer();
    /**
     * Scratch array for readString, shared by all message handlers. It grows to twice the length
     * of any string that does not fit.
     */
    private byte[] mStringBuffer = new byte[64];
    private int mDisplayWidth = 0;
    private int mDisplayHeight = 0;
    /**
     * Non-null only between a graphics-established message, opcode 4, and detachDisplay.
     * GraphicsContextImpl instances compare themselves to it to check that they are still current.
     */
    private GraphicsContextImpl mGfxContext = null;
    private Renderer mRenderer = null;
    /**
     * Starts as BLANK with ordinal -1, so the first onUpdateStates carrying a real stage ordinal
     * replaces it.
     */
    private ViewerProcessingStage mCurrentStage;
    private int mCurrentStageOrdinal;
    /**
     * Display density from the Context resources. It is passed to native when the context is
     * created and returned by getScaleFactor.
     */
    private final float mScaleFactor;
    /**
     * Opaque handle to the native context. Null after destroy, and that null is the liveness test
     * used everywhere.
     */
    private byte[] mNativeContext;

    /**
     * Returns an opaque handle for a new compositor. CompositorImpl keeps the handle and nulls it
     * once it is destroyed.
     */
    @NonNull
    private native byte[] nativeCreateCompositor(@NonNull byte[] nativeContext, boolean option);

    private native byte[] nativeCreateContext(float scaleFactor);

    @NonNull
    private native byte[] nativeCreateIndexArray(@NonNull byte[] nativeContext, int length);

    @NonNull
    private native byte[] nativeCreateVertexArray(@NonNull byte[] nativeContext, int length);

    private native void nativeDestroyCompositor(@NonNull byte[] handle);

    private native void nativeDestroyContext(byte[] nativeContext);

    private native void nativeDestroyIndexArray(@NonNull byte[] handle);

    private native void nativeDestroyVertexArray(@NonNull byte[] handle);

    /**
     * Loads length bytes of queued commands starting at offset in the given array. flush is the
     * only caller.
     */
    private native void nativeLoadBytecode(byte[] nativeContext, byte[] bytecode, int offset, int length);

    private native void nativeSetNavErrorHandler(@NonNull byte[] nativeContext, NavErrorHandler navErrorHandler);

    private native void nativeSetOpfErrorHandler(@NonNull byte[] nativeContext, OpfErrorHandler opfErrorHandler);

    /**
     * Registers the object whose fetchStoredPageCountCaches native calls to pull cached page
     * counts.
     */
    private native void nativeSetPageCountsCacheProvider(@NonNull byte[] nativeContext, @NonNull StoredPageCountsCacheProvider provider);

    /**
     * Initializes the library first, then fills the slot arrays and creates the native context
     * from the display density. A null context aborts construction with RuntimeException before
     * any handler is registered with native.
     */
    ViewerCore(@NonNull Context context) {
        Mars.init(context);
        this.mCurrentStage = ViewerProcessingStage.BLANK;
        this.mCurrentStageOrdinal = -1;
        // Preallocates one metrics object and one empty Rect per slot, so slot accessors never
        // find null.
        for (int i = 0; i < 3; i++) {
            this.mSpreadMetrics[i] = new SpreadMetrics();
            this.mSpreadBounds[i] = new Rect(0, 0, 0, 0);
        }
        this.mScaleFactor = context.getResources().getDisplayMetrics().density;
        if ((this.mNativeContext = nativeCreateContext(this.mScaleFactor)) == null) {
            throw new RuntimeException("Failed to create native context.");
        }
        // The message table must be filled before native can call onHandleMessages, which indexes
        // it without a null check.
        initMessageHandlers();
        // Native receives the internal wrappers rather than the caller's handlers.
        // setOpfErrorHandler and setNavErrorHandler can therefore replace the caller's handlers
        // without registering anything again.
        nativeSetOpfErrorHandler(this.mNativeContext, this.mInternalOpfErrorHandler);
        nativeSetNavErrorHandler(this.mNativeContext, this.mInternalNavErrorHandler);
        nativeSetPageCountsCacheProvider(this.mNativeContext, this.mStoredPageCountsCacheProvider);
    }

    /**
     * Wraps a native compositor handle. Each operation checks liveness, the main thread and that
     * destroy has not run yet.
     */
    private class CompositorImpl implements Compositor {

        @Nullable
        private byte[] mHandle;

        CompositorImpl(boolean option) {
            this.mHandle = ViewerCore.this.nativeCreateCompositor(ViewerCore.this.mNativeContext, option);
        }

        @Override
        public void setListener(@Nullable CompositorListener listener) {
            validate();
            ViewerCore.this.nativeSetCompositorListener(ViewerCore.this.mNativeContext, this.mHandle, listener);
        }

        @Override
        public void attachSpread(int slot) {
            validate();
            // Only the spread slots 0, 1 and 2 are accepted.
            if (slot < 0 || 3 <= slot) {
                throw new IllegalArgumentException();
            }
            ViewerCore.this.nativeAttachSpreadToCompositor(ViewerCore.this.mNativeContext, this.mHandle, slot);
        }

        @Override
        public void bindAsTexture() {
            validate();
            ViewerCore.this.nativeBindCompositorAsTexture(ViewerCore.this.mNativeContext, this.mHandle);
        }

        /**
         * Unlike validate, this tolerates a handle that is already released, so a second call does
         * nothing. It still throws if the viewer itself has been destroyed.
         */
        @Override
        public void destroy() {
            ViewerCore.this.ensureAlive();
            ViewerCore.this.ensureMainThread();
            if (this.mHandle != null) {
                ViewerCore.this.nativeDestroyCompositor(this.mHandle);
                this.mHandle = null;
            }
        }

        private void validate() {
            ViewerCore.this.ensureAlive();
            ViewerCore.this.ensureMainThread();
            if (this.mHandle == null) {
                throw new IllegalStateException("destroy has been called.");
            }
        }
    }

    /**
     * Stores values under increasing int ids, so a value can cross to native as an id and be
     * looked up again when the reply arrives. Null values are allowed, so pop can return null for
     * an id that exists.
     */
    private static class AutoIncrementIdMap<T> {
        private int mNextId;
        private final SparseArray<T> mStorage = new SparseArray<>();

        AutoIncrementIdMap() {
            this.mNextId = 0;
        }

        AutoIncrementIdMap(int firstId) {
            this.mNextId = firstId;
        }

        /**
         * Removes and returns the value for id. An id never issued, or already popped, throws
         * IllegalArgumentException, so each id can be redeemed once.
         */
        @Nullable
        T pop(int id) {
            if (this.mStorage.indexOfKey(id) < 0) {
                throw new IllegalArgumentException();
            }
            T value = this.mStorage.get(id);
            this.mStorage.remove(id);
            return value;
        }

        /**
         * Returns the id the value went under and advances the counter without reuse. With firstId
         * 1, the first three puts return 1, 2 and 3.
         */
        synchronized int put(@Nullable T value) {
            this.mStorage.put(this.mNextId, value);
            return this.mNextId++;
        }
    }

    /**
     * Callback handed to native through setViewerClient. Both methods may return null.
     */
    @UsedByNative
    interface ViewerClient {
        @Nullable
        String getDefaultVideoPosterMimeType();

        @Nullable
        InputStream getDefaultVideoPosterStream();
    }

    /**
     * Holds 16-bit indices in a native-order direct buffer that mirrors a native buffer handle.
     * put edits only the Java copy and marks it dirty, and update uploads it only when dirty. A
     * new array starts dirty, so its first update uploads.
     */
    private class IndexArrayImpl implements IndexArray {
        private byte[] mBufferHandle;
        private final ByteBuffer mRawData;
        private boolean mDirty;
        private final int mLength;

        IndexArrayImpl(int length) {
            if (length < 0) {
                throw new IllegalArgumentException();
            }
            ViewerCore.this.ensureAlive();
            ViewerCore.this.ensureMainThread();
            this.mBufferHandle = ViewerCore.this.nativeCreateIndexArray(ViewerCore.this.mNativeContext, length);
            // Two bytes per index: a length of 100 gives a 200-byte buffer.
            this.mRawData = ByteBuffer.allocateDirect(length * 2).order(ByteOrder.nativeOrder());
            this.mDirty = true;
            this.mLength = length;
        }

        private void ensureAlive() {
            ViewerCore.this.ensureAlive();
            if (this.mBufferHandle == null) {
                throw new IllegalStateException("destroy has been called.");
            }
        }

        @Override
        public void update() {
            ensureAlive();
            ViewerCore.this.ensureMainThread();
            if (this.mDirty) {
                ViewerCore.this.nativeUpdateIndexArray(ViewerCore.this.mNativeContext, this.mBufferHandle, this.mRawData);
                this.mDirty = false;
            }
        }

        @Override
        public void bind() {
            ensureAlive();
            ViewerCore.this.ensureMainThread();
            ViewerCore.this.nativeBindIndexArray(ViewerCore.this.mNativeContext, this.mBufferHandle);
        }

        /**
         * A second call, or a call made after the viewer's own destroy, does nothing because of
         * the null checks.
         */
        @Override
        public void destroy() {
            ViewerCore.this.ensureMainThread();
            if (ViewerCore.this.mNativeContext != null && this.mBufferHandle != null) {
                ViewerCore.this.nativeDestroyIndexArray(this.mBufferHandle);
                this.mBufferHandle = null;
            }
        }

        @Override
        public int getLength() {
            ensureAlive();
            return this.mLength;
        }

        @Override
        public void put(int index, int value) {
            // The index must lie in 0 to length-1, and the value in 0 to 65535, the unsigned
            // 16-bit range.
            if (index < 0 || this.mLength <= index) {
                throw new IllegalArgumentException();
            }
            if (value < 0 || 65535 < value) {
                throw new IllegalArgumentException("Index must be 16-bit unsigned integer.");
            }
            ensureAlive();
            // The absolute put leaves the buffer position unchanged. A value of 65535 is stored as
            // the short -1, which has the same bits, 0xFFFF.
            this.mRawData.putShort(index * 2, (short) value);
            this.mDirty = true;
        }
    }

    /**
     * Vertex data written through a cursor. moveTo picks a vertex, then each setter writes its
     * field at a fixed offset within that vertex's 24-byte record. Like IndexArrayImpl, edits mark
     * the array dirty and update uploads only dirty data.
     */
    private class VertexArrayImpl implements VertexArray {
        private byte[] mBufferHandle;
        private final ByteBuffer mRawData;
        private boolean mDirty;
        private int mEditingIndex;
        private final int mLength;

        VertexArrayImpl(int length) {
            if (length < 0) {
                throw new IllegalArgumentException();
            }
            ViewerCore.this.ensureAlive();
            ViewerCore.this.ensureMainThread();
            this.mBufferHandle = ViewerCore.this.nativeCreateVertexArray(ViewerCore.this.mNativeContext, length);
            // 24 bytes per vertex: position (3 floats), texture coordinates (2 floats), color (4 bytes)
            this.mRawData = ByteBuffer.allocateDirect(length * 24).order(ByteOrder.nativeOrder());
            this.mDirty = true;
            this.mLength = length;
            // -1 means no vertex is selected, so every setter throws until moveTo is called.
            this.mEditingIndex = -1;
        }

        private void ensureAlive() {
            ViewerCore.this.ensureAlive();
            if (this.mBufferHandle == null) {
                throw new IllegalStateException("destroy has been called.");
            }
        }

        private void ensureIndex() {
            if (this.mEditingIndex < 0) {
                throw new IllegalStateException("moveTo hasn't been called.");
            }
        }

        /**
         * Sends the whole buffer to the native handle and clears the dirty flag, so repeated calls
         * with no edits in between do not upload again.
         */
        @Override
        public void update() {
            ensureAlive();
            if (this.mDirty) {
                ViewerCore.this.nativeUpdateVertexArray(ViewerCore.this.mNativeContext, this.mBufferHandle, this.mRawData);
                this.mDirty = false;
            }
        }

        @Override
        public void bind() {
            ensureAlive();
            ViewerCore.this.nativeBindVertexArray(ViewerCore.this.mNativeContext, this.mBufferHandle);
        }

        @Override
        public void destroy() {
            ViewerCore.this.ensureMainThread();
            if (ViewerCore.this.mNativeContext != null && this.mBufferHandle != null) {
                ViewerCore.this.nativeDestroyVertexArray(this.mBufferHandle);
                this.mBufferHandle = null;
            }
        }

        @Override
        public void moveTo(int index) {
            ensureAlive();
            if (index < 0 || this.mLength <= index) {
                throw new IllegalArgumentException();
            }
            this.mEditingIndex = index;
        }

        @Override
        public void setTexCoords(float u, float v) {
            ensureAlive();
            ensureIndex();
            // Texture coordinates follow the 12-byte position: for vertex 2, u and v go at 2*24+12
            // = 60.
            this.mRawData.position((this.mEditingIndex * 24) + 12);
            this.mRawData.putFloat(u).putFloat(v);
            this.mDirty = true;
        }

        @Override
        public void setColor(int color) {
            ensureAlive();
            ensureIndex();
            // Color sits at byte 20 of the record. The ARGB int is written as bytes R, G, B, A, so
            // 0x80FF0000 becomes FF 00 00 80.
            this.mRawData.position((this.mEditingIndex * 24) + 20);
            this.mRawData.put((byte) ((color >> 16) & 255)).put((byte) ((color >> 8) & 255)).put((byte) (color & 255)).put((byte) ((color >> 24) & 255));
            this.mDirty = true;
        }

        @Override
        public void setPosition(float x, float y, float z) {
            ensureAlive();
            ensureIndex();
            // Position is the first 12 bytes of the record: vertex 3 starts at byte 72.
            this.mRawData.position(this.mEditingIndex * 24);
            this.mRawData.putFloat(x).putFloat(y).putFloat(z);
            this.mDirty = true;
        }
    }

    /**
     * Graphics context handed to the renderer. It queues draw commands into the shared command
     * buffer and keeps its own model matrix. An instance becomes unusable once another context
     * replaces it or detachDisplay clears it.
     */
    private class GraphicsContextImpl implements GraphicsContext {

        /**
         * A 4x4 matrix in the column-major layout used by android.opengl.Matrix. scale and
         * translate change only this copy, and the matrix reaches native at the next
         * drawPrimitive.
         */
        @NonNull
        private final float[] mMatrix = new float[16];

        GraphicsContextImpl() {
            loadIdentity();
        }

        private void ensureValidContext() {
            ViewerCore.this.ensureAlive();
            ViewerCore.this.ensureMainThread();
            // An identity comparison. A context from before a detach, or before a new context was
            // established, fails here even though the viewer is still alive.
            if (this != ViewerCore.this.mGfxContext) {
                throw new IllegalStateException();
            }
        }

        /**
         * Queues opcode 5 followed by the 16 matrix floats, 65 bytes in all.
         */
        private void updateWorldMatrix() {
            ensureValidContext();
            // Saved so that an overflow discards the partly written command. growCommandBuffer
            // keeps only the bytes before this point, and the loop rewrites the whole command.
            int position = ViewerCore.this.mBytecodeOutput.position();
            while (true) {
                try {
                    ViewerCore.this.mBytecodeOutput.put((byte) 5);
                    for (int i = 0; i < 16; i++) {
                        ViewerCore.this.mBytecodeOutput.putFloat(this.mMatrix[i]);
                    }
                    return;
                } catch (BufferOverflowException e) {
                    ViewerCore.this.growCommandBuffer(position);
                }
            }
        }

        @Override
        @NonNull
        public VertexArray createVertexArray(int length) {
            ensureValidContext();
            return new VertexArrayImpl(length);
        }

        @Override
        @NonNull
        public IndexArray createIndexArray(int length) {
            ensureValidContext();
            return new IndexArrayImpl(length);
        }

        @Override
        public void clearTexture() {
            ensureValidContext();
            int position = ViewerCore.this.mBytecodeOutput.position();
            while (true) {
                try {
                    ViewerCore.this.mBytecodeOutput.put((byte) 6);
                    return;
                } catch (BufferOverflowException e) {
                    ViewerCore.this.growCommandBuffer(position);
                }
            }
        }

        @Override
        public void drawPrimitive(@NonNull PrimitiveType primitiveType, int start, int count) {
            // Queues the current matrix, then opcode 4 with the primitive ordinal, start and
            // count, then flushes. The matrix and draw commands therefore reach native before
            // drawPrimitive returns.
            ensureValidContext();
            updateWorldMatrix();
            int position = ViewerCore.this.mBytecodeOutput.position();
            while (true) {
                try {
                    ViewerCore.this.mBytecodeOutput.put((byte) 4);
                    ViewerCore.this.mBytecodeOutput.put((byte) primitiveType.ordinal());
                    ViewerCore.this.mBytecodeOutput.putInt(start);
                    ViewerCore.this.mBytecodeOutput.putInt(count);
                    break;
                } catch (BufferOverflowException e) {
                    ViewerCore.this.growCommandBuffer(position);
                }
            }
            ViewerCore.this.flush();
        }

        /**
         * Resets the matrix to identity, with ones at indices 0, 5, 10 and 15. Unlike the queuing
         * methods, it does not check that this context is current.
         */
        @Override
        public void loadIdentity() {
            float[] matrix = this.mMatrix;
            matrix[0] = 1.0f;
            matrix[1] = 0.0f;
            matrix[2] = 0.0f;
            matrix[3] = 0.0f;
            matrix[4] = 0.0f;
            matrix[5] = 1.0f;
            matrix[6] = 0.0f;
            matrix[7] = 0.0f;
            matrix[8] = 0.0f;
            matrix[9] = 0.0f;
            matrix[10] = 1.0f;
            matrix[11] = 0.0f;
            matrix[12] = 0.0f;
            matrix[13] = 0.0f;
            matrix[14] = 0.0f;
            matrix[15] = 1.0f;
        }

        /**
         * Post-multiplies a scale into the local matrix through Matrix.scaleM. No command is
         * queued.
         */
        @Override
        public void scale(float x, float y, float z) {
            Matrix.scaleM(this.mMatrix, 0, x, y, z);
        }

        /**
         * Cull mode, ambient, blend color and the vertex-color switch are sent as integer
         * properties 8, 10, 11 and 12 through setIntegerProperty. The cull mode goes as its enum
         * ordinal.
         */
        @Override
        public void setCullMode(@NonNull CullMode cullMode) {
            ensureValidContext();
            ViewerCore.this.setIntegerProperty((byte) 8, cullMode.ordinal());
        }

        @Override
        public void setAmbient(int ambient) {
            ensureValidContext();
            ViewerCore.this.setIntegerProperty((byte) 10, ambient);
        }

        @Override
        public void setBlendColor(int color) {
            ensureValidContext();
            ViewerCore.this.setIntegerProperty((byte) 11, color);
        }

        @Override
        public void setVertexColorEnabled(boolean enabled) {
            ensureValidContext();
            ViewerCore.this.setIntegerProperty((byte) 12, enabled ? 1 : 0);
        }

        /**
         * Post-multiplies a translation. Starting from identity, translate(1, 2, 0) leaves 1 and 2
         * in elements 12 and 13.
         */
        @Override
        public void translate(float x, float y, float z) {
            Matrix.translateM(this.mMatrix, 0, x, y, z);
        }
    }

    /**
     * Tracks callbacks for navigation-point requests by id. Ids and callbacks are registered on
     * the calling thread, while the request command is posted to the main thread. Replies come
     * back through message 14 into notify.
     */
    private class NavigationPointNotifier {
        private final SparseArray<ResultCallback<Integer>> mCallbackArray;
        private int mNavigationPointId;

        private NavigationPointNotifier() {
            this.mCallbackArray = new SparseArray<>();
            this.mNavigationPointId = 0;
        }

        /**
         * Ids start at 0 and increase with each request; none is reused.
         */
        int registerCallback(@NonNull ResultCallback<Integer> resultCallback) {
            this.mCallbackArray.put(this.mNavigationPointId, resultCallback);
            return this.mNavigationPointId++;
        }

        /**
         * Queues opcode 28 with the id on the main thread once a point has resolved.
         */
        void removeNavigationPoint(final int id) {
            ViewerCore.this.postNavigationPointTask(new Runnable() {
                @Override
                public void run() {
                    ViewerCore.this.mBytecodeOutput.put((byte) 28);
                    ViewerCore.this.mBytecodeOutput.putInt(id);
                }
            });
        }

        // result -1: not resolved yet, -2: failed
        void notify(int id, int result) {
            // -1 leaves the callback registered, so a later reply for the same id can still
            // resolve it.
            if (result == -1) {
                return;
            }
            ResultCallback<Integer> resultCallback = this.mCallbackArray.get(id);
            // Unknown or already resolved ids are ignored, so a repeated reply does nothing.
            if (resultCallback == null) {
                return;
            }
            this.mCallbackArray.remove(id);
            // A failure reaches the callback as -1, and no removal command is sent. A success
            // first queues the removal, then passes the result unchanged, so 42 reaches the
            // callback as 42.
            if (result == -2) {
                resultCallback.accept(-1);
            } else {
                removeNavigationPoint(id);
                resultCallback.accept(Integer.valueOf(result));
            }
        }
    }

    /**
     * Serializes the caches given to setPageCountCaches when native asks for them. Null caches
     * make the fetch return null.
     */
    private static class StoredPageCountsCacheProvider {
        PageCountCache[] mCaches;

        private StoredPageCountsCacheProvider() {
        }

        @UsedByNative
        @Nullable
        ByteBuffer fetchStoredPageCountCaches() {
            PageCountCache[] caches = this.mCaches;
            if (caches == null) {
                return null;
            }
            // Starts at 5120 bytes. On overflow a buffer twice as large is allocated and
            // everything is written again from the count, so 5120 becomes 10240, then 20480.
            ByteBuffer buffer = ByteBuffer.allocateDirect(5120);
            while (true) {
                try {
                    buffer.putInt(caches.length);
                    outputPageCountCache(buffer, caches);
                    return buffer;
                } catch (BufferOverflowException e) {
                    buffer = ByteBuffer.allocateDirect(buffer.capacity() * 2);
                }
            }
        }

        /**
         * Each record holds the root file index, enum ordinals and sizes as 4-byte ints, the
         * two-page and ruby flags as single bytes, and the line height as a float. Two
         * length-prefixed UTF-8 style sheets follow, then a count and that many page counts.
         * Overflow is left to the caller's retry.
         */
        private void outputPageCountCache(@NonNull ByteBuffer byteBuffer, @NonNull PageCountCache[] caches) {
            for (PageCountCache pageCountCache : caches) {
                byteBuffer.putInt(pageCountCache.getRootFileIndex());
                byteBuffer.putInt(pageCountCache.getAuxiliaryPresentationType().ordinal());
                byteBuffer.putInt(pageCountCache.getWidth());
                byteBuffer.putInt(pageCountCache.getHeight());
                byteBuffer.putInt(pageCountCache.getInterpageSpace());
                byteBuffer.putInt(pageCountCache.getDeviceOrientation().ordinal());
                byteBuffer.put(pageCountCache.getTwoPageSpread() ? (byte) 1 : (byte) 0);
                byteBuffer.putInt(pageCountCache.getSynthesisType().ordinal());
                byteBuffer.putInt(pageCountCache.getFontSize());
                byteBuffer.putInt(pageCountCache.getFontFamily().ordinal());
                byteBuffer.putFloat(pageCountCache.getLineHeight());
                byteBuffer.put(pageCountCache.getUsingRuby() ? (byte) 1 : (byte) 0);
                byteBuffer.putInt(pageCountCache.getMarginTop());
                byteBuffer.putInt(pageCountCache.getMarginBottom());
                byteBuffer.putInt(pageCountCache.getMarginLeft());
                byteBuffer.putInt(pageCountCache.getMarginRight());
                // A null style sheet is written as length 0, the same as an empty one.
                ViewerCore.writeString(byteBuffer, pageCountCache.getReflowableUserStyleSheet());
                ViewerCore.writeString(byteBuffer, pageCountCache.getFxlUserStyleSheet());
                byteBuffer.putInt(pageCountCache.getPageCounts().length);
                for (int pageCount : pageCountCache.getPageCounts()) {
                    byteBuffer.putInt(pageCount);
                }
            }
        }
    }

    /**
     * Adapts the caller's optional provider. With none set, both values are -1. A negative limit
     * becomes -1, but a negative fallback page throws RuntimeException.
     */
    private class InternalDisplayablePageProvider implements DisplayablePageProvider {
        private InternalDisplayablePageProvider() {
        }

        @Override
        public int getDisplayableLimitPage() {
            if (ViewerCore.this.mDisplayablePageProvider == null) {
                return -1;
            }
            int displayableLimitPage = ViewerCore.this.mDisplayablePageProvider.getDisplayableLimitPage();
            return displayableLimitPage < 0 ? -1 : displayableLimitPage;
        }

        @Override
        public int getFallbackPage() {
            if (ViewerCore.this.mDisplayablePageProvider == null) {
                return -1;
            }
            int fallbackPage = ViewerCore.this.mDisplayablePageProvider.getFallbackPage();
            if (fallbackPage < 0) {
                throw new RuntimeException("invalid fallback page.");
            }
            return fallbackPage;
        }
    }

    /**
     * Forwards each OPF problem to the caller's handler and returns its answer; a missing handler
     * counts as false. When the caller answers true, the flag is set, and each error listener gets
     * one EPUB_BROKEN_OPF error when the load-book message arrives.
     */
    private class InternalOpfErrorHandler implements OpfErrorHandler {
        /**
         * Set by any problem the caller handled. Cleared by reset, which runs after a notification
         * or on a critical-failure message.
         */
        boolean mNeedToNotifyError;

        private InternalOpfErrorHandler() {
            this.mNeedToNotifyError = false;
        }

        private void reset() {
            this.mNeedToNotifyError = false;
        }

        @Override
        public boolean onUniqueIdentifierNotFound() {
            if (ViewerCore.this.mOpfErrorHandler == null || !ViewerCore.this.mOpfErrorHandler.onUniqueIdentifierNotFound()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        @Override
        public boolean onItemrefToNonExistentItem() {
            if (ViewerCore.this.mOpfErrorHandler == null || !ViewerCore.this.mOpfErrorHandler.onItemrefToNonExistentItem()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        @Override
        public boolean onItemResourceNotFound() {
            if (ViewerCore.this.mOpfErrorHandler == null || !ViewerCore.this.mOpfErrorHandler.onItemResourceNotFound()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        @Override
        public boolean onInvalidMetadataViewportValue() {
            if (ViewerCore.this.mOpfErrorHandler == null || !ViewerCore.this.mOpfErrorHandler.onInvalidMetadataViewportValue()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        @Override
        public boolean onItemMediaTypeNotSpecified() {
            if (ViewerCore.this.mOpfErrorHandler == null || !ViewerCore.this.mOpfErrorHandler.onItemMediaTypeNotSpecified()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        @Override
        public boolean onUnknownGlobalDirection() {
            if (ViewerCore.this.mOpfErrorHandler == null || !ViewerCore.this.mOpfErrorHandler.onUnknownGlobalDirection()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        @Override
        public boolean onUniqueIdentifierNotSpecified() {
            if (ViewerCore.this.mOpfErrorHandler == null || !ViewerCore.this.mOpfErrorHandler.onUniqueIdentifierNotSpecified()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        /**
         * Reset runs before the listeners do, so several handled problems still produce a single
         * error per listener, and a later load does not repeat it.
         */
        private void notifyBrokenOpfErrorIfNeeded() {
            if (!this.mNeedToNotifyError) {
                return;
            }
            reset();
            for (ViewerErrorListener viewerErrorListener : ViewerCore.this.mViewerErrorListeners) {
                viewerErrorListener.onError(new ViewerError(ViewerError.ErrorCodeType.EPUB_BROKEN_OPF));
            }
        }
    }

    /**
     * Same pattern as InternalOpfErrorHandler, for navigation-document problems, ending in one
     * EPUB_BROKEN_NAV error per listener.
     */
    private class InternalNavErrorHandler implements NavErrorHandler {
        boolean mNeedToNotifyError;

        private InternalNavErrorHandler() {
            this.mNeedToNotifyError = false;
        }

        private void reset() {
            this.mNeedToNotifyError = false;
        }

        @Override
        public boolean onNoListAfterHeading() {
            if (ViewerCore.this.mNavErrorHandler == null || !ViewerCore.this.mNavErrorHandler.onNoListAfterHeading()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        @Override
        public boolean onTreatSpanWithAAsLink() {
            // This case returns the caller's answer without setting the flag, so on its own it
            // never triggers EPUB_BROKEN_NAV.
            return ViewerCore.this.mNavErrorHandler != null && ViewerCore.this.mNavErrorHandler.onTreatSpanWithAAsLink();
        }

        @Override
        public boolean onAElementWithoutHrefExists() {
            if (ViewerCore.this.mNavErrorHandler == null || !ViewerCore.this.mNavErrorHandler.onAElementWithoutHrefExists()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        @Override
        public boolean onEmptyItemExists() {
            if (ViewerCore.this.mNavErrorHandler == null || !ViewerCore.this.mNavErrorHandler.onEmptyItemExists()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        @Override
        public boolean onNamelessItemExists() {
            if (ViewerCore.this.mNavErrorHandler == null || !ViewerCore.this.mNavErrorHandler.onNamelessItemExists()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        @Override
        public boolean onSpanElementWithoutSublistExists() {
            if (ViewerCore.this.mNavErrorHandler == null || !ViewerCore.this.mNavErrorHandler.onSpanElementWithoutSublistExists()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        @Override
        public boolean onUnrecognizedChildElement() {
            if (ViewerCore.this.mNavErrorHandler == null || !ViewerCore.this.mNavErrorHandler.onUnrecognizedChildElement()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        @Override
        public boolean onUnexpectedXhtmlNamespace() {
            if (ViewerCore.this.mNavErrorHandler == null || !ViewerCore.this.mNavErrorHandler.onUnexpectedXhtmlNamespace()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        @Override
        public boolean onTocNotFound() {
            if (ViewerCore.this.mNavErrorHandler == null || !ViewerCore.this.mNavErrorHandler.onTocNotFound()) {
                return false;
            }
            this.mNeedToNotifyError = true;
            return true;
        }

        private void notifyBrokenNavErrorIfNeeded() {
            if (!this.mNeedToNotifyError) {
                return;
            }
            reset();
            for (ViewerErrorListener viewerErrorListener : ViewerCore.this.mViewerErrorListeners) {
                viewerErrorListener.onError(new ViewerError(ViewerError.ErrorCodeType.EPUB_BROKEN_NAV));
            }
        }
    }

    /**
     * Reads one message payload after its opcode has been consumed. Returning false stops the
     * dispatch loop in onHandleMessages.
     */
    private interface MessageHandler {
        boolean run(DataInput input) throws IOException;
    }

    /**
     * Compares loopers, so a thread with no looper, where myLooper is null, also fails.
     */
    private void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread.");
        }
    }

    private void ensureAlive() {
        if (this.mNativeContext == null) {
            throw new IllegalStateException("Already destroyed.");
        }
    }

    boolean isAlreadyDestroyed() {
        return this.mNativeContext == null;
    }

    /**
     * Reuses a pooled buffer when there is one. Otherwise it allocates a buffer with the current
     * buffer's capacity, or 1024 bytes while there is no current buffer. flush calls it before
     * replacing mBytecodeOutput, so a new buffer matches the old one's size.
     */
    @NonNull
    private ByteBuffer popCommandBuffer() {
        if (!this.mBytecodeBuffers.isEmpty()) {
            return this.mBytecodeBuffers.pop();
        }
        ByteBuffer output = this.mBytecodeOutput;
        return ByteBuffer.allocateDirect(output == null ? 1024 : output.capacity());
    }

    // Replaces the command buffer with one twice as large, keeping the first `length` bytes.
    private void growCommandBuffer(int length) {
        // Example: a 1024-byte buffer that overflows at position 1020 is replaced by 2048 bytes
        // holding those 1020 bytes. The new position is 1020, where the caller rewrites its
        // command.
        ByteBuffer buffer = ByteBuffer.allocateDirect(this.mBytecodeOutput.capacity() * 2);
        buffer.put(this.mBytecodeOutput.array(), this.mBytecodeOutput.arrayOffset(), length);
        this.mBytecodeOutput = buffer;
        // Pooled buffers still have the old, smaller capacity, so they are dropped to keep the
        // pool at one size.
        this.mBytecodeBuffers.clear();
    }

    /**
     * Writes the action index and pointer count, then 16 bytes per pointer: id, x, y and size. Two
     * pointers take 8 + 32 = 40 bytes. It does not handle overflow itself; callers run it inside
     * their retry loop.
     */
    private void writeMotionEvent(@NonNull MotionEvent motionEvent) {
        int pointerCount = motionEvent.getPointerCount();
        this.mBytecodeOutput.putInt(motionEvent.getActionIndex());
        this.mBytecodeOutput.putInt(pointerCount);
        for (int i = 0; i < pointerCount; i++) {
            this.mBytecodeOutput.putInt(motionEvent.getPointerId(i));
            this.mBytecodeOutput.putFloat(motionEvent.getX(i));
            this.mBytecodeOutput.putFloat(motionEvent.getY(i));
            this.mBytecodeOutput.putFloat(motionEvent.getSize(i));
        }
    }

    /**
     * Reads an unsigned 16-bit length, then that many UTF-8 bytes, so strings from native are at
     * most 65535 bytes. The scratch buffer grows to twice the needed size: a 100-byte string with
     * the initial 64-byte buffer makes it 200 bytes.
     */
    @NonNull
    private String readString(@NonNull DataInput input) throws IOException {
        int length = input.readUnsignedShort();
        if (this.mStringBuffer.length < length) {
            this.mStringBuffer = new byte[length * 2];
        }
        input.readFully(this.mStringBuffer, 0, length);
        return new String(this.mStringBuffer, 0, length, StandardCharsets.UTF_8);
    }

    /**
     * Writes a 4-byte length followed by the UTF-8 bytes. Null is written as length 0, which
     * cannot be told apart from an empty string. Overflow is left to the caller's retry loop.
     */
    private static void writeString(@NonNull ByteBuffer byteBuffer, @Nullable String str) {
        if (str == null) {
            byteBuffer.putInt(0);
            return;
        }
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        byteBuffer.putInt(bytes.length);
        byteBuffer.put(bytes);
    }

    /**
     * Queues a one-byte command and the color converted to RGBA. For 0x80FF0000, with alpha 0x80
     * and red 0xFF, the value sent is 0xFF000080.
     */
    private void setColor(byte command, @ColorInt int color) {
        ensureAlive();
        // ARGB to RGBA
        int rgba = ((color & 255) << 8) | (((color >> 16) & 255) << 24) | (((color >> 8) & 255) << 16) | (color >>> 24);
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put(command);
                this.mBytecodeOutput.putInt(rgba);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Queues opcode 1, a property byte and a 4-byte value. It does no liveness check of its own;
     * the graphics-context methods check before calling it. Other setters write the same opcode
     * inline for properties 0, 2, 3, 4, 5 and 7.
     */
    private void setIntegerProperty(byte property, int value) {
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 1);
                this.mBytecodeOutput.put(property);
                this.mBytecodeOutput.putInt(value);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Queues the command, a byte of 1 or 0 saying whether a color is specified, and the RGBA
     * value. The value is sent even when the color is unspecified.
     */
    private void setOptionalColor(byte command, @NonNull ContentColor contentColor) {
        ensureAlive();
        int specified = contentColor.isSpecified() ? 1 : 0;
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put(command);
                this.mBytecodeOutput.put((byte) specified);
                this.mBytecodeOutput.putInt(contentColor.getRgba());
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Queues opcode 23 with the assignment ordinal as one byte, then the font name as a
     * length-prefixed string.
     */
    private void assignFont(@NonNull FontAssignment assignment, @NonNull String font) {
        ensureAlive();
        byte assignmentOrdinal = (byte) (assignment.ordinal() & 0xff);
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 23);
                this.mBytecodeOutput.put(assignmentOrdinal);
                writeString(this.mBytecodeOutput, font);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Queues opcode 14 with pointer id, position and size, 17 bytes in all. doubleTap uses the
     * same layout under opcode 15.
     */
    void singleTap(int pointerId, float x, float y, float size) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 14);
                this.mBytecodeOutput.putInt(pointerId);
                this.mBytecodeOutput.putFloat(x);
                this.mBytecodeOutput.putFloat(y);
                this.mBytecodeOutput.putFloat(size);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Queues opcode 35 with one point as two floats.
     */
    void selectAround(float x, float y) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 35);
                this.mBytecodeOutput.putFloat(x);
                this.mBytecodeOutput.putFloat(y);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Queues opcode 36 with the start and end points, 17 bytes in all.
     */
    void setSelection(float startX, float startY, float endX, float endY) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 36);
                this.mBytecodeOutput.putFloat(startX);
                this.mBytecodeOutput.putFloat(startY);
                this.mBytecodeOutput.putFloat(endX);
                this.mBytecodeOutput.putFloat(endY);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * ANCHOR is sent as 0, and any other edge as 1.
     */
    void adjustSelection(@NonNull SelectionEdge selectionEdge) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 38);
                this.mBytecodeOutput.put(selectionEdge == SelectionEdge.ANCHOR ? (byte) 0 : (byte) 1);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    void doubleTap(int pointerId, float x, float y, float size) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 15);
                this.mBytecodeOutput.putInt(pointerId);
                this.mBytecodeOutput.putFloat(x);
                this.mBytecodeOutput.putFloat(y);
                this.mBytecodeOutput.putFloat(size);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Registers the receiver first, so its id can travel with opcode 40. Message 16 later pops it
     * and calls onGotText or onFailGettingText.
     */
    void getTextFromCfi(@NonNull String cfi, @NonNull TextReceiver textReceiver) {
        int id = this.mTextFromCfiReceivers.put(textReceiver);
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 40);
                this.mBytecodeOutput.putInt(id);
                writeString(this.mBytecodeOutput, cfi);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Opcode 52 carries no payload. applyStyle sends the separate opcode 7.
     */
    void applyGlobalStyle() {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 52);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Zero and negative sizes are rejected before anything is queued. A valid size goes as integer
     * property 4.
     */
    void setDefaultFontSize(int size) {
        ensureAlive();
        if (size <= 0) {
            throw new IllegalArgumentException();
        }
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 1);
                this.mBytecodeOutput.put((byte) 4);
                this.mBytecodeOutput.putInt(size);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Sends the enum ordinal as integer property 5.
     */
    void setFontFamily(@NonNull FontFamily fontFamily) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 1);
                this.mBytecodeOutput.put((byte) 5);
                this.mBytecodeOutput.putInt(fontFamily.ordinal());
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Queues six font assignments and flushes them at once, rather than waiting for a later flush.
     */
    void initAssignFonts(@NonNull MarsInitParams marsInitParams) {
        assignFont(FontAssignment.STANDARD, marsInitParams.getStandardFont());
        assignFont(FontAssignment.SANS_SERIF, marsInitParams.getSansSerifFont());
        assignFont(FontAssignment.SERIF, marsInitParams.getSerifFont());
        assignFont(FontAssignment.CURSIVE, marsInitParams.getCursiveFont());
        assignFont(FontAssignment.FANTASY, marsInitParams.getFantasyFont());
        assignFont(FontAssignment.FIXED, marsInitParams.getFixedFont());
        flush();
    }

    /**
     * A null style is encoded as length 0, the same as an empty string.
     * setAdditionalReflowableStyle does the same under opcode 56.
     */
    void setAdditionalFxlStyle(@Nullable String style) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 57);
                writeString(this.mBytecodeOutput, style);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    void setAdditionalReflowableStyle(@Nullable String style) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 56);
                writeString(this.mBytecodeOutput, style);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * The link, search, blank-space, selection and spread-bound color setters all go through
     * setColor or setOptionalColor and differ only in the command byte.
     */
    void setLinkTextColor(@NonNull ContentColor contentColor) {
        setOptionalColor((byte) 54, contentColor);
    }

    void setInactiveTextSearchColor(@ColorInt int color) {
        setColor((byte) 51, color);
    }

    void setInactiveTextSearchHighlightColor(@ColorInt int color) {
        setColor((byte) 50, color);
    }

    void setActiveTextSearchHighlightColor(@ColorInt int color) {
        setColor((byte) 48, color);
    }

    void setActiveTextSearchColor(@ColorInt int color) {
        setColor((byte) 49, color);
    }

    /**
     * All four paddings must be non-negative. Opcode 45 carries them in left, top, right, bottom
     * order, 17 bytes in all.
     */
    void setPagePadding(int left, int top, int right, int bottom) {
        ensureAlive();
        if (left < 0 || top < 0 || right < 0 || bottom < 0) {
            throw new IllegalArgumentException();
        }
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 45);
                this.mBytecodeOutput.putInt(left);
                this.mBytecodeOutput.putInt(top);
                this.mBytecodeOutput.putInt(right);
                this.mBytecodeOutput.putInt(bottom);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * A spacing of 0 is allowed and a negative one throws. The value goes as integer property 3.
     */
    void setPageSpacing(int spacing) {
        ensureAlive();
        if (spacing < 0) {
            throw new IllegalArgumentException();
        }
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 1);
                this.mBytecodeOutput.put((byte) 3);
                this.mBytecodeOutput.putInt(spacing);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Queues opcode 58, then the page-number fields, then the title fields. Each group is a flag
     * byte, a float size, a length-prefixed family string and an int color.
     */
    void setPageHeaderSettings(@NonNull PageHeaderSettings pageHeaderSettings) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 58);
                this.mBytecodeOutput.put(pageHeaderSettings.showPageNumber ? (byte) 1 : (byte) 0);
                this.mBytecodeOutput.putFloat(pageHeaderSettings.pageNumberFontSize);
                writeString(this.mBytecodeOutput, pageHeaderSettings.pageNumberFontFamily);
                this.mBytecodeOutput.putInt(pageHeaderSettings.pageNumberColor);
                this.mBytecodeOutput.put(pageHeaderSettings.showTitle ? (byte) 1 : (byte) 0);
                this.mBytecodeOutput.putFloat(pageHeaderSettings.titleFontSize);
                writeString(this.mBytecodeOutput, pageHeaderSettings.titleFontFamily);
                this.mBytecodeOutput.putInt(pageHeaderSettings.titleColor);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    void setBlankspaceColor(@ColorInt int color) {
        setColor((byte) 53, color);
    }

    /**
     * Packs three video booleans and three audio booleans into one byte each: transition is bit 1,
     * non-front item bit 2, relayout bit 4. Pausing video on transition and on relayout gives 1 |
     * 4 = 5.
     */
    void setMediaPlaybackPolicy(@NonNull MediaPlaybackPolicy mediaPlaybackPolicy) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        byte videoFlags = mediaPlaybackPolicy.pauseVideoOnTransition ? (byte) 1 : (byte) 0;
        if (mediaPlaybackPolicy.pauseVideoInNonFrontItem) {
            videoFlags = (byte) (videoFlags | 2);
        }
        if (mediaPlaybackPolicy.pauseVideoOnRelayout) {
            videoFlags = (byte) (videoFlags | 4);
        }
        byte audioFlags = mediaPlaybackPolicy.pauseAudioOnTransition ? (byte) 1 : (byte) 0;
        if (mediaPlaybackPolicy.pauseAudioInNonFrontItem) {
            audioFlags = (byte) (audioFlags | 2);
        }
        if (mediaPlaybackPolicy.pauseAudioOnRelayout) {
            audioFlags = (byte) (audioFlags | 4);
        }
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 59);
                this.mBytecodeOutput.put(videoFlags);
                this.mBytecodeOutput.put(audioFlags);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Sent as integer property 0, with no range check.
     */
    void setPaginationSnapUnit(int unit) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 1);
                this.mBytecodeOutput.put((byte) 0);
                this.mBytecodeOutput.putInt(unit);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    void setSpreadBoundBackgroundColor(@NonNull ContentColor contentColor) {
        setOptionalColor((byte) 63, contentColor);
    }

    void setSelectionBackgroundColor(@ColorInt int color) {
        setColor((byte) 46, color);
    }

    void setSelectionTextColor(@ColorInt int color) {
        setColor((byte) 47, color);
    }

    /**
     * A null script is encoded as length 0, the same as an empty one.
     */
    void setInjectingJavaScript(@Nullable String script) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 60);
                writeString(this.mBytecodeOutput, script);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Queues opcode 61 with the caller's int id ahead of the script.
     */
    void executeJavaScript(int id, @NonNull String script) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 61);
                this.mBytecodeOutput.putInt(id);
                writeString(this.mBytecodeOutput, script);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Checks every marker's color before storing or queuing anything, so a rejected list leaves
     * the previous markers in place. The list is copied, so later changes to the caller's list do
     * not affect unmark.
     */
    void setMarkers(@NonNull ArrayList<Marker> arrayList) {
        ensureAlive();
        Iterator<Marker> it = arrayList.iterator();
        while (it.hasNext()) {
            if (!it.next().getColor().isSpecified()) {
                throw new IllegalArgumentException("The color of the marker is not specified.");
            }
        }
        this.mMarkers = new ArrayList<>(arrayList);
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 55);
                this.mBytecodeOutput.putInt(arrayList.size());
                for (Marker marker : arrayList) {
                    writeString(this.mBytecodeOutput, marker.getMarkerId());
                    writeString(this.mBytecodeOutput, marker.getCfiString());
                    // A fixed 1 marks the color as specified, which the check above guarantees.
                    this.mBytecodeOutput.put((byte) 1);
                    this.mBytecodeOutput.putInt(marker.getColor().getRgba());
                }
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Removes one marker by sending the markers last set without it.
     */
    void unmark(@NonNull String uuid) {
        // Removes every marker with that id, duplicates included. An unknown id still resends the
        // unchanged list, and resending through setMarkers repeats its color check.
        ArrayList<Marker> markers = new ArrayList<>(this.mMarkers);
        Iterator<Marker> it = markers.iterator();
        while (it.hasNext()) {
            if (it.next().getMarkerId().equals(uuid)) {
                it.remove();
            }
        }
        setMarkers(markers);
    }

    /**
     * Maps MotionEvent actions to commands: ACTION_DOWN (0) and ACTION_POINTER_DOWN (5) to 8,
     * ACTION_MOVE (2) to 10, ACTION_UP (1) and ACTION_POINTER_UP (6) to 12. Any other action, such
     * as ACTION_CANCEL, queues nothing.
     */
    void sendPreMotion(@NonNull MotionEvent motionEvent) {
        byte command;
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                int actionMasked = motionEvent.getActionMasked();
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        if (actionMasked != 2) {
                            if (actionMasked != 5) {
                                if (actionMasked != 6) {
                                    // Unmapped actions return before anything is written, so the
                                    // buffer is left as it was.
                                    return;
                                } else {
                                    command = 12;
                                }
                            } else {
                                command = 8;
                            }
                        } else {
                            command = 10;
                        }
                    } else {
                        command = 12;
                    }
                } else {
                    command = 8;
                }
                this.mBytecodeOutput.put(command);
                writeMotionEvent(motionEvent);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Same mapping as sendPreMotion, one command number higher: 9 for down, 11 for move, 13 for
     * up.
     */
    void sendPostMotion(@NonNull MotionEvent motionEvent) {
        byte command;
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                int actionMasked = motionEvent.getActionMasked();
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        if (actionMasked != 2) {
                            if (actionMasked != 5) {
                                if (actionMasked != 6) {
                                    return;
                                } else {
                                    command = 13;
                                }
                            } else {
                                command = 9;
                            }
                        } else {
                            command = 11;
                        }
                    } else {
                        command = 13;
                    }
                } else {
                    command = 9;
                }
                this.mBytecodeOutput.put(command);
                writeMotionEvent(motionEvent);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Requires the main thread and a book that has pages. With zero pages it throws
     * IllegalStateException; otherwise page must lie in 0 to pageCount-1 and both sizes must be
     * positive. The receiver goes straight to native rather than into mBitmapReceivers.
     */
    void capturePage(int page, int width, int height, @NonNull BitmapReceiver bitmapReceiver) {
        ensureAlive();
        ensureMainThread();
        int pageCount = getPageCount();
        if (pageCount == 0) {
            throw new IllegalStateException();
        }
        if (page < 0 || pageCount <= page || width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }
        Objects.requireNonNull(bitmapReceiver);
        nativeCapturePage(this.mNativeContext, page, width, height, bitmapReceiver);
    }

    /**
     * Must be called on the main thread; the compositor's methods check liveness when used.
     */
    @NonNull
    Compositor createCompositor(boolean option) {
        ensureMainThread();
        return new CompositorImpl(option);
    }

    void detachSpreadFromCompositor(int slot) {
        ensureMainThread();
        // Only the spread slots 0, 1 and 2 are accepted.
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        nativeDetachSpreadFromCompositor(this.mNativeContext, slot);
    }

    void clearSelection() {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 37);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Queues opcode 29 with case and wrap flag bytes, then the text. The cached match fields
     * change only when native calls the search callbacks, or when clearSearch resets them.
     */
    void searchText(@NonNull String text, boolean caseSensitive, boolean wrap) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 29);
                this.mBytecodeOutput.put(caseSensitive ? (byte) 1 : (byte) 0);
                this.mBytecodeOutput.put(wrap ? (byte) 1 : (byte) 0);
                writeString(this.mBytecodeOutput, text);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Next match is opcode 32 and previous is opcode 31. Neither changes the cached match state.
     */
    void focusNextMatch() {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 32);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    void focusPrevMatch() {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 31);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * The cached match state is reset only after the command byte is written, so the reset happens
     * once, on whichever pass of the loop succeeds.
     */
    void clearSearch() {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 30);
                this.mNumberOfMatches = -1;
                this.mFocusedMatch = -1;
                this.mFocusedMatchPage = -1;
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Detaches the display first, while the native context still exists, because detachDisplay
     * does nothing once it is null. Afterwards every ensureAlive-guarded method throws.
     */
    void destroy() {
        ensureAlive();
        if (this.mIsDisplayAttached) {
            detachDisplay();
        }
        nativeDestroyContext(this.mNativeContext);
        this.mNativeContext = null;
        this.mStringBuffer = null;
        this.mBytecodeOutput = null;
        this.mBytecodeBuffers.clear();
        this.mFeedbackListeners.clear();
        this.mVsyncRequestListeners.clear();
        this.mStateListeners.clear();
        this.mBlockingTaskListeners.clear();
        this.mSpreadStateListeners.clear();
    }

    /**
     * Returns quietly after destroy instead of throwing like the ensureAlive-guarded methods.
     */
    void notifyVsync() {
        ByteBuffer output = this.mBytecodeOutput;
        if (output == null) {
            return;
        }
        int position = output.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 2);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Same quiet behavior after destroy. Called when a renderer is attached to an existing
     * graphics context.
     */
    void scheduleRepaint() {
        ByteBuffer output = this.mBytecodeOutput;
        if (output == null) {
            return;
        }
        int position = output.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 3);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * False while the progression is still unknown, that is, null.
     */
    boolean isRtl() {
        ensureAlive();
        return this.mPageProgression == PageProgression.RIGHT_TO_LEFT;
    }

    /**
     * Opcode 25 starts display at a position. Its second byte picks the kind: 0 for spine index
     * and CSS selector, 1 for CFI, 3 for acs position, 4 for spine and character index, 5 for item
     * and rate. A trailing byte carries the boolean option.
     */
    void startShowingWithCssSelector(int spineIndex, @NonNull String selector, boolean option) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 25);
                this.mBytecodeOutput.put((byte) 0);
                this.mBytecodeOutput.putInt(spineIndex);
                writeString(this.mBytecodeOutput, selector);
                this.mBytecodeOutput.put(option ? (byte) 1 : (byte) 0);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    void startShowingWithCfi(@NonNull String cfi, boolean option) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 25);
                this.mBytecodeOutput.put((byte) 1);
                writeString(this.mBytecodeOutput, cfi);
                this.mBytecodeOutput.put(option ? (byte) 1 : (byte) 0);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    void startShowingWithAcsPosition(@NonNull String acsPosition, boolean option) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 25);
                this.mBytecodeOutput.put((byte) 3);
                writeString(this.mBytecodeOutput, acsPosition);
                this.mBytecodeOutput.put(option ? (byte) 1 : (byte) 0);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * The rate follows the item string as a float.
     */
    void startShowingWithRateInItem(@NonNull String item, float rate, boolean option) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 25);
                this.mBytecodeOutput.put((byte) 5);
                writeString(this.mBytecodeOutput, item);
                this.mBytecodeOutput.putFloat(rate);
                this.mBytecodeOutput.put(option ? (byte) 1 : (byte) 0);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    void startShowingWithCharIndex(int spineIndex, int charIndex, boolean option) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 25);
                this.mBytecodeOutput.put((byte) 4);
                this.mBytecodeOutput.putInt(spineIndex);
                this.mBytecodeOutput.putInt(charIndex);
                this.mBytecodeOutput.put(option ? (byte) 1 : (byte) 0);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Starts at spine index 0 with an empty selector.
     */
    void startShowing(boolean option) {
        startShowingWithCssSelector(0, "", option);
    }

    /**
     * Replaces only the caller's handler. The wrapper registered with native in the constructor
     * stays in place.
     */
    void setNavErrorHandler(@Nullable NavErrorHandler navErrorHandler) {
        this.mNavErrorHandler = navErrorHandler;
    }

    void setOpfErrorHandler(@Nullable OpfErrorHandler opfErrorHandler) {
        this.mOpfErrorHandler = opfErrorHandler;
    }

    void setDisplayablePageProvider(@Nullable DisplayablePageProvider displayablePageProvider) {
        this.mDisplayablePageProvider = displayablePageProvider;
    }

    /**
     * The displayable limit and fallback page are read once here; native receives only the two
     * ints. A provider set later therefore does not change an open book. With no provider both are
     * -1, and a negative fallback from the provider throws before native is called.
     */
    void open(@NonNull FileProvider fileProvider, int fileScrambleKey, @IntRange int rootFileIndex, int defaultPageProgression, int auxiliaryPresentationType) {
        ensureAlive();
        nativeOpenContainerViaApi(this.mNativeContext, fileProvider, fileScrambleKey, rootFileIndex, defaultPageProgression, auxiliaryPresentationType, this.mInternalDisplayablePageProvider.getDisplayableLimitPage(), this.mInternalDisplayablePageProvider.getFallbackPage());
    }

    void setPageCountCacheChangeListener(@Nullable PageCountsCacheChangeListener pageCountsCacheChangeListener) {
        this.mCacheListener = pageCountsCacheChangeListener;
    }

    /**
     * Stored for native to pull later through fetchStoredPageCountCaches. Nothing is sent now.
     */
    void setPageCountCaches(@Nullable PageCountCache[] caches) {
        this.mStoredPageCountsCacheProvider.mCaches = caches;
    }

    /**
     * Queues opcode 62, which has no payload.
     */
    void requestCalculatedPageCounts() {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 62);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Returns a copy, so callers cannot change the cached bounds.
     */
    @NonNull
    Rect getSpreadBounds(int slot) {
        ensureAlive();
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        return new Rect(this.mSpreadBounds[slot]);
    }

    void setSpreadBounds(int slot, @NonNull Rect rect) {
        setSpreadBounds(slot, rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Updates the cached Rect at once and queues opcode 18 with a slot byte and four ints.
     * getSpreadX and the other bound getters read this cache, not native.
     */
    void setSpreadBounds(int slot, int left, int top, int right, int bottom) {
        ensureAlive();
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        this.mSpreadBounds[slot].set(left, top, right, bottom);
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 18);
                this.mBytecodeOutput.put((byte) slot);
                this.mBytecodeOutput.putInt(left);
                this.mBytecodeOutput.putInt(top);
                this.mBytecodeOutput.putInt(right);
                this.mBytecodeOutput.putInt(bottom);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * For bounds (0, 0, 100, 200) with dx 10 and dy -5, the new bounds are (10, -5, 110, 195).
     */
    void offsetSpreadBounds(int slot, int dx, int dy) {
        ensureAlive();
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        Rect rect = this.mSpreadBounds[slot];
        setSpreadBounds(slot, rect.left + dx, rect.top + dy, rect.right + dx, rect.bottom + dy);
    }

    /**
     * Queues opcode 19 with no payload. The cached bounds are not touched.
     */
    void updateSpreadBounds() {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 19);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Reads the metrics cached by the last onUpdateStates.
     */
    boolean hasPrepaginatedSlot(int slot) {
        ensureAlive();
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        return this.mSpreadMetrics[slot].hasPrepaginatedSlot();
    }

    boolean isShowingTwoPageSpread(int slot) {
        ensureAlive();
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        return this.mSpreadMetrics[slot].isShowingTwoPageSpread();
    }

    /**
     * Moves the cached bounds one slot up, 1 to 2 and then 0 to 1, and empties slot 0 before
     * queuing opcode 21. The order matters: copying 0 to 1 first would overwrite slot 1 before it
     * reached slot 2.
     */
    void shiftToLeft() {
        ensureAlive();
        setSpreadBounds(2, this.mSpreadBounds[1]);
        setSpreadBounds(1, this.mSpreadBounds[0]);
        setSpreadBounds(0, 0, 0, 0, 0);
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 21);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Mirror of shiftToLeft: 1 to 0, then 2 to 1, then slot 2 is emptied, then opcode 22 is
     * queued.
     */
    void shiftToRight() {
        ensureAlive();
        setSpreadBounds(0, this.mSpreadBounds[1]);
        setSpreadBounds(1, this.mSpreadBounds[2]);
        setSpreadBounds(2, 0, 0, 0, 0);
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 22);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    @NonNull
    ViewerProcessingStage getCurrentStage() {
        ensureAlive();
        return this.mCurrentStage;
    }

    /**
     * Reflects the flags from the last onUpdateStates, so it does not yet show the effect of
     * commands queued since then.
     */
    boolean canShiftToLeft() {
        ensureAlive();
        return this.mCanShiftToLeft;
    }

    boolean canShiftToRight() {
        ensureAlive();
        return this.mCanShiftToRight;
    }

    boolean isNavigationReady() {
        ensureAlive();
        return this.mIsNavigationReady;
    }

    /**
     * Calls native directly instead of queuing a command. The listener, even a null one, is
     * registered so that message 20 can pop its id.
     */
    void showPage(int page, @Nullable PageJumpListener pageJumpListener) {
        ensureAlive();
        nativeShowPage(this.mNativeContext, this.mPageJumpListeners.put(pageJumpListener), page);
    }

    /**
     * An empty CFI is rejected before a listener id is registered, so no id is left behind. Opcode
     * 26 uses the same kind bytes as opcode 25, plus 2 for a URI, with the listener id before the
     * target.
     */
    void jumpWithCfi(@NonNull String cfi, @Nullable PageJumpListener pageJumpListener) {
        ensureAlive();
        if (cfi.isEmpty()) {
            throw new IllegalArgumentException();
        }
        int id = this.mPageJumpListeners.put(pageJumpListener);
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 26);
                this.mBytecodeOutput.put((byte) 1);
                this.mBytecodeOutput.putInt(id);
                writeString(this.mBytecodeOutput, cfi);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    void jumpWithAcsPosition(@NonNull String acsPosition, @Nullable PageJumpListener pageJumpListener) {
        ensureAlive();
        if (acsPosition.isEmpty()) {
            throw new IllegalArgumentException();
        }
        int id = this.mPageJumpListeners.put(pageJumpListener);
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 26);
                this.mBytecodeOutput.put((byte) 3);
                this.mBytecodeOutput.putInt(id);
                writeString(this.mBytecodeOutput, acsPosition);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Unlike the CFI and acs-position variants, an empty URI is not rejected.
     */
    void jumpWithUri(@NonNull String uri, @Nullable PageJumpListener pageJumpListener) {
        ensureAlive();
        int id = this.mPageJumpListeners.put(pageJumpListener);
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 26);
                this.mBytecodeOutput.put((byte) 2);
                this.mBytecodeOutput.putInt(id);
                writeString(this.mBytecodeOutput, uri);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    void jumpWithCharIndex(int spineIndex, int charIndex, @Nullable PageJumpListener pageJumpListener) {
        ensureAlive();
        int id = this.mPageJumpListeners.put(pageJumpListener);
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 26);
                this.mBytecodeOutput.put((byte) 4);
                this.mBytecodeOutput.putInt(id);
                this.mBytecodeOutput.putInt(spineIndex);
                this.mBytecodeOutput.putInt(charIndex);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * The rate follows the item string as a float.
     */
    void jumpWithRateInItem(@NonNull String item, float rate, @Nullable PageJumpListener pageJumpListener) {
        ensureAlive();
        int id = this.mPageJumpListeners.put(pageJumpListener);
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 26);
                this.mBytecodeOutput.put((byte) 5);
                this.mBytecodeOutput.putInt(id);
                writeString(this.mBytecodeOutput, item);
                this.mBytecodeOutput.putFloat(rate);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Registers the callback on the calling thread. Opcode 27, using the same kind bytes as jumps,
     * is then written on the main thread through postNavigationPointTask.
     */
    void requestNavigationPointWithCfi(@NonNull String cfi, @NonNull ResultCallback<Integer> resultCallback) {
        int id = this.mNavigationPointNotifier.registerCallback(resultCallback);
        // The lambda captures id and cfi and runs later, after any commands queued in the
        // meantime.
        postNavigationPointTask(() -> {
            this.mBytecodeOutput.put((byte) 27);
            this.mBytecodeOutput.put((byte) 1);
            this.mBytecodeOutput.putInt(id);
            writeString(this.mBytecodeOutput, cfi);
        });
    }

    void requestNavigationPointWithAcsPosition(@NonNull String acsPosition, @NonNull ResultCallback<Integer> resultCallback) {
        int id = this.mNavigationPointNotifier.registerCallback(resultCallback);
        postNavigationPointTask(() -> {
            this.mBytecodeOutput.put((byte) 27);
            this.mBytecodeOutput.put((byte) 3);
            this.mBytecodeOutput.putInt(id);
            writeString(this.mBytecodeOutput, acsPosition);
        });
    }

    void requestNavigationPointWithCharIndex(int spineIndex, int charIndex, @NonNull ResultCallback<Integer> resultCallback) {
        int id = this.mNavigationPointNotifier.registerCallback(resultCallback);
        postNavigationPointTask(() -> {
            this.mBytecodeOutput.put((byte) 27);
            this.mBytecodeOutput.put((byte) 4);
            this.mBytecodeOutput.putInt(id);
            this.mBytecodeOutput.putInt(spineIndex);
            this.mBytecodeOutput.putInt(charIndex);
        });
    }

    void requestNavigationPointWithUri(@NonNull String uri, @NonNull ResultCallback<Integer> resultCallback) {
        int id = this.mNavigationPointNotifier.registerCallback(resultCallback);
        postNavigationPointTask(() -> {
            this.mBytecodeOutput.put((byte) 27);
            this.mBytecodeOutput.put((byte) 2);
            this.mBytecodeOutput.putInt(id);
            writeString(this.mBytecodeOutput, uri);
        });
    }

    // Runs the command writer on the main thread and flushes it, growing the buffer if needed.
    private void postNavigationPointTask(@NonNull Runnable runnable) {
        // The check runs when the task executes, so a request posted just before destroy is not
        // sent.
        this.mHandler.post(() -> {
            if (this.mNativeContext == null) {
                return;
            }
            // Saved before the lambda writes, so an overflow discards its partial command and the
            // lambda runs again on the grown buffer.
            int position = this.mBytecodeOutput.position();
            while (true) {
                try {
                    runnable.run();
                    break;
                } catch (BufferOverflowException e) {
                    growCommandBuffer(position);
                }
            }
            flush();
        });
    }

    /**
     * Receives a full snapshot from native, copies it into the fields the getters read, then
     * notifies state listeners. Three groups of six values carry the metrics for slots 0, 1 and 2.
     */
    @UsedByNative
    private void onUpdateStates(byte stageOrdinal, int flags, int numItems, int numPaginatedItems, int numPages,
            int focusedPage, int focusedSlot, int readingFirstPage, int readingSecondPage, int firstPageSpread,
            int secondPageSpread, int readingFirstItem, int readingFirstPageInItem, int readingFirstNumPagesInItem,
            int readingSecondItem, int readingSecondPageInItem, int readingSecondNumPagesInItem,
            float fittingScaleFactor0, float offsetX0, float offsetY0, int acsOrientation0, int acsScroll0, int spreadProfile0,
            float fittingScaleFactor1, float offsetX1, float offsetY1, int acsOrientation1, int acsScroll1, int spreadProfile1,
            float fittingScaleFactor2, float offsetX2, float offsetY2, int acsOrientation2, int acsScroll2, int spreadProfile2) {
        // The stage enum is looked up only when the ordinal changes.
        if (this.mCurrentStageOrdinal != stageOrdinal) {
            this.mCurrentStageOrdinal = stageOrdinal;
            this.mCurrentStage = ViewerProcessingStage.values()[stageOrdinal];
        }
        // Bit 1 is navigation readiness and bit 2 is two-page spread. Bits 64 through 32768 map to
        // the block and shift flags, and bits 4 to 32 are not read here. For example, flags 1 |
        // 16384 = 16385 make navigation ready and allow a left shift, with every other flag false.
        this.mIsNavigationReady = (flags & 1) != 0;
        this.mIsTwoPageSpreadEnabled = (flags & 2) != 0;
        this.mHasNextBlock = (flags & 64) != 0;
        this.mHasPreviousBlock = (flags & 128) != 0;
        this.mHasLeftBlock = (flags & 256) != 0;
        this.mHasRightBlock = (flags & 512) != 0;
        this.mCanShowNextBlock = (flags & 1024) != 0;
        this.mCanShowPreviousBlock = (flags & 2048) != 0;
        this.mCanShowLeftBlock = (flags & 4096) != 0;
        this.mCanShowRightBlock = (flags & 8192) != 0;
        this.mCanShiftToLeft = (flags & 16384) != 0;
        this.mCanShiftToRight = (flags & 32768) != 0;
        this.mNumItems = numItems;
        this.mNumPaginatedItems = numPaginatedItems;
        this.mNumPages = numPages;
        this.mFocusedPage = focusedPage;
        this.mFocusedSlot = focusedSlot;
        this.mReadingFirstPage = readingFirstPage;
        this.mReadingSecondPage = readingSecondPage;
        this.mReadingFirstItem = readingFirstItem;
        this.mReadingFirstPageInItem = readingFirstPageInItem;
        this.mReadingFirstNumPagesInItem = readingFirstNumPagesInItem;
        this.mReadingSecondItem = readingSecondItem;
        this.mReadingSecondPageInItem = readingSecondPageInItem;
        this.mReadingSecondNumPagesInItem = readingSecondNumPagesInItem;
        // The spread values are ordinals into PageSpread; an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        this.mReadingFirstPageSpread = PageSpread.values()[firstPageSpread];
        this.mReadingSecondPageSpread = PageSpread.values()[secondPageSpread];
        // Compared before set() overwrites the old profiles. A change in any one slot counts.
        boolean profileChanged = !(this.mSpreadMetrics[0].getSpreadProfile() == spreadProfile0
                && this.mSpreadMetrics[1].getSpreadProfile() == spreadProfile1
                && this.mSpreadMetrics[2].getSpreadProfile() == spreadProfile2);
        this.mSpreadMetrics[0].set(fittingScaleFactor0, offsetX0, offsetY0, acsOrientation0, acsScroll0, spreadProfile0);
        this.mSpreadMetrics[1].set(fittingScaleFactor1, offsetX1, offsetY1, acsOrientation1, acsScroll1, spreadProfile1);
        this.mSpreadMetrics[2].set(fittingScaleFactor2, offsetX2, offsetY2, acsOrientation2, acsScroll2, spreadProfile2);
        // Every listener gets onChangeViewerStates, followed by onProfileChanged only when a
        // profile changed.
        for (ViewerStateListener listener : this.mStateListeners) {
            listener.onChangeViewerStates();
            if (profileChanged) {
                listener.onProfileChanged();
            }
        }
    }

    /**
     * Returns the ordinal of the renderer's answer to native.
     */
    @UsedByNative
    private int onAttemptToRender() {
        return this.mRenderer.onAttemptToRender().ordinal();
    }

    /**
     * Pops the receiver by id, so each id is used once. An unknown id throws
     * IllegalArgumentException, and a stored null throws IllegalStateException.
     */
    @UsedByNative
    private void onGenerateBitmap(int id, @NonNull Object bitmap) {
        BitmapReceiver receiver = this.mBitmapReceivers.pop(id);
        if (receiver == null) {
            throw new IllegalStateException();
        }
        receiver.onBitmapCreated((Bitmap) bitmap);
    }

    /**
     * Stores the final count before the listeners run, so they can read it through
     * getNumberOfMatches.
     */
    @UsedByNative
    private void onSearchFinished(int numberOfMatches) {
        this.mNumberOfMatches = numberOfMatches;
        for (ViewerStateListener listener : this.mStateListeners) {
            listener.onSearchFinished();
        }
    }

    @UsedByNative
    private void onSearchMatchCountUpdated(int numberOfMatches) {
        this.mNumberOfMatches = numberOfMatches;
        for (ViewerStateListener listener : this.mStateListeners) {
            listener.onChangeSearchMatchCount();
        }
    }

    @UsedByNative
    private void onSearchReachedToEnd() {
        for (ViewerStateListener listener : this.mStateListeners) {
            listener.onSearchReachedToEnd();
        }
    }

    /**
     * Both focus values are stored before the listeners are told.
     */
    @UsedByNative
    private void onSearchMatchFocusUpdated(int focusedMatch, int focusedMatchPage) {
        this.mFocusedMatch = focusedMatch;
        this.mFocusedMatchPage = focusedMatchPage;
        for (ViewerStateListener listener : this.mStateListeners) {
            listener.onChangeSearchMatchFocus();
        }
    }

    @UsedByNative
    private void onFinishResizeImmediately() {
        for (ViewerSpreadStateListener listener : this.mSpreadStateListeners) {
            listener.onFinishResizeImmediately();
        }
    }

    @UsedByNative
    private void onLoadAdjacentSpread() {
        for (ViewerSpreadStateListener listener : this.mSpreadStateListeners) {
            listener.onLoadAdjacentSpread();
        }
    }

    @UsedByNative
    private void onFinishBlockingTask() {
        for (ViewerBlockingTaskListener listener : this.mBlockingTaskListeners) {
            listener.onFinishBlockingTask();
        }
    }

    @UsedByNative
    private void onFinishNonBlockingTask() {
        for (ViewerBlockingTaskListener listener : this.mBlockingTaskListeners) {
            listener.onFinishNonBlockingTask();
        }
    }

    // Dispatches each message to its handler until a handler returns false.
    @UsedByNative
    private void onHandleMessages(@NonNull byte[] messages) {
        // Each message is one opcode byte indexing mMessageHandlers, followed by its payload. The
        // loop holds the lock on this viewer while it reads. The reader goes back to the pool only
        // after a clean run; an IOException becomes a RuntimeException and the reader is not
        // reused.
        ViewerResponseBuffer buffer;
        if (this.mResponseBuffers.isEmpty()) {
            buffer = new ViewerResponseBuffer();
        } else {
            buffer = this.mResponseBuffers.pop();
        }
        buffer.load(messages);
        DataInput stream = buffer.getStream();
        try {
            synchronized (this) {
                while (true) {
                    // Only handler 0 returns false, so a batch of messages ends at opcode 0.
                    if (!this.mMessageHandlers[stream.readByte()].run(stream)) {
                        break;
                    }
                }
            }
            buffer.unload();
            this.mResponseBuffers.push(buffer);
        } catch (IOException e) {
            throw new RuntimeException();
        }
    }

    /**
     * Builds either a collapsed selection or a start-to-end range from the flat arguments. It then
     * forwards it to the feedback listeners with the parsed quads and the fix behavior chosen by
     * ordinal.
     */
    @UsedByNative
    private void onSelectionBoundsChanged(@NonNull String text, int kind, int startPage, int startLeft, int startTop,
            int startRight, int startBottom, int endPage, int endLeft, int endTop, int endRight, int endBottom,
            int startDirection, int endDirection, boolean forward, int fixBehavior, @NonNull byte[] quads) {
        SelectionBounds selectionBounds;
        // each serialized quad takes 36 bytes
        int quadCount = quads.length / 36;
        // Example: a 72-byte array gives 2 quads, and any bytes past a multiple of 36 are ignored.
        ArrayList<QuadWithPage> quadList = new ArrayList<>(quadCount);
        // For a collapsed selection the quad bytes are not read, and the listeners get an empty
        // list.
        if (kind == SelectionBounds.Kind.COLLAPSED.ordinal()) {
            selectionBounds = SelectionBounds.createCollapsed();
        } else {
            // The start and end directions are ordinals into SelectionHandleDirection.
            PointToPointSelection start = new PointToPointSelection(startPage,
                    new Rect(startLeft, startTop, startRight, startBottom),
                    SelectionHandleDirection.values()[startDirection]);
            PointToPointSelection end = new PointToPointSelection(endPage,
                    new Rect(endLeft, endTop, endRight, endBottom),
                    SelectionHandleDirection.values()[endDirection]);
            selectionBounds = SelectionBounds.createRange(new Range(start, end, forward));
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(quads);
            for (int i = 0; i < quadCount; i++) {
                try {
                    quadList.add(QuadWithPage.deserialize(byteArrayInputStream));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        for (ViewerFeedbackListener listener : this.mFeedbackListeners) {
            listener.onSelectionBoundsChanged(text, selectionBounds, quadList, SelectionBoundsFixBehavior.values()[fixBehavior]);
        }
    }

    /**
     * The listener collections are sets, so adding the same listener twice keeps a single entry.
     */
    void addBlockingTaskListner(@NonNull ViewerBlockingTaskListener listener) {
        this.mBlockingTaskListeners.add(listener);
    }

    void addFeedbackListener(@NonNull ViewerFeedbackListener listener) {
        this.mFeedbackListeners.add(listener);
    }

    void addSpreadStateListener(@NonNull ViewerSpreadStateListener listener) {
        this.mSpreadStateListeners.add(listener);
    }

    void addStateListener(@NonNull ViewerStateListener listener) {
        this.mStateListeners.add(listener);
    }

    void addViewerErrorListener(@NonNull ViewerErrorListener listener) {
        this.mViewerErrorListeners.add(listener);
    }

    void addVsyncRequestListener(@NonNull ViewerVsyncRequestListener listener) {
        this.mVsyncRequestListeners.add(listener);
    }

    void removeStateListener(@NonNull ViewerStateListener listener) {
        this.mStateListeners.remove(listener);
    }

    void applyStyle() {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 7);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * If a renderer and a graphics context already exist, the renderer is attached again here.
     * Otherwise attachment waits for message 4 to create the context.
     */
    void attachDisplay(@NonNull Surface surface) {
        ensureAlive();
        nativeAttachDisplay(this.mNativeContext, surface);
        this.mIsDisplayAttached = true;
        Renderer renderer = this.mRenderer;
        if (renderer != null && this.mGfxContext != null) {
            renderer.onAttach(this.mGfxContext);
        }
    }

    /**
     * Caches the size before passing it to native. There is no range check.
     */
    void resizeDisplay(int width, int height) {
        ensureAlive();
        this.mDisplayWidth = width;
        this.mDisplayHeight = height;
        nativeResizeDisplay(this.mNativeContext, width, height);
    }

    /**
     * Does nothing after destroy. Otherwise the renderer is detached first, while the context is
     * still current, then the context is dropped so its methods throw from then on.
     */
    void detachDisplay() {
        if (this.mNativeContext == null) {
            return;
        }
        Renderer renderer = this.mRenderer;
        if (renderer != null && this.mGfxContext != null) {
            renderer.onDetach();
        }
        nativeDetachDisplay(this.mNativeContext);
        this.mIsDisplayAttached = false;
        this.mGfxContext = null;
    }

    // Hands the queued commands to the native side and swaps in a fresh buffer.
    void flush() {
        // Swaps first, so mBytecodeOutput is never the buffer being handed to native. The old
        // buffer is then cleared and pooled only if its capacity matches the replacement, which
        // keeps the pool at one size.
        byte[] nativeContext = this.mNativeContext;
        if (nativeContext == null) {
            return;
        }
        ByteBuffer output = this.mBytecodeOutput;
        this.mBytecodeOutput = popCommandBuffer();
        nativeLoadBytecode(nativeContext, output.array(), output.arrayOffset(), output.position());
        output.clear();
        if (output.capacity() == this.mBytecodeOutput.capacity()) {
            this.mBytecodeBuffers.push(output);
        }
    }

    /**
     * Main thread only. With a graphics context present, the old renderer is detached, the new one
     * attached and a repaint queued. Without one, attachment happens later in message 4.
     */
    void setRenderer(@Nullable Renderer renderer) {
        ensureMainThread();
        boolean hasGfxContext = this.mGfxContext != null;
        Renderer previousRenderer = this.mRenderer;
        if (previousRenderer != null && hasGfxContext) {
            previousRenderer.onDetach();
        }
        this.mRenderer = renderer;
        if (renderer != null && hasGfxContext) {
            renderer.onAttach(this.mGfxContext);
            scheduleRepaint();
        }
    }

    /**
     * Text color uses opcode 33 and background color opcode 34, both through setOptionalColor.
     */
    void setTextColor(@NonNull ContentColor contentColor) {
        setOptionalColor((byte) 33, contentColor);
    }

    void setBackgroundColor(@NonNull ContentColor contentColor) {
        setOptionalColor((byte) 34, contentColor);
    }

    /**
     * Sent as integer property 2, with 1 for enabled and 0 for disabled.
     */
    void setTwoPageSpreadEnabled(boolean enabled) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 1);
                this.mBytecodeOutput.put((byte) 2);
                this.mBytecodeOutput.putInt(enabled ? 1 : 0);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Sent as integer property 7, with the value passed through unchecked.
     */
    void setScreenOrientation(int orientation) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 1);
                this.mBytecodeOutput.put((byte) 7);
                this.mBytecodeOutput.putInt(orientation);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Opcode 44 with a zero byte ahead of the float.
     */
    void setLineSpacing(float spacing) {
        ensureAlive();
        int position = this.mBytecodeOutput.position();
        while (true) {
            try {
                this.mBytecodeOutput.put((byte) 44);
                this.mBytecodeOutput.put((byte) 0);
                this.mBytecodeOutput.putFloat(spacing);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Passes the params to native without the native context.
     */
    void setChromiumParams(@NonNull MarsInitParams marsInitParams) {
        nativeSetChromiumParams(marsInitParams);
    }

    float getScaleFactor() {
        return this.mScaleFactor;
    }

    /**
     * Returns the fitting scale cached by the last onUpdateStates.
     */
    float getSpreadFittingScaleFactor(int slot) {
        ensureAlive();
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        return this.mSpreadMetrics[slot].getFittingScaleFactor();
    }

    /**
     * Width, height, x and y all come from the cached bounds set through setSpreadBounds.
     */
    int getSpreadWidth(int slot) {
        ensureAlive();
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        return this.mSpreadBounds[slot].width();
    }

    int getSpreadHeight(int slot) {
        ensureAlive();
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        return this.mSpreadBounds[slot].height();
    }

    int getSpreadX(int slot) {
        ensureAlive();
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        return this.mSpreadBounds[slot].left;
    }

    int getSpreadY(int slot) {
        ensureAlive();
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        return this.mSpreadBounds[slot].top;
    }

    /**
     * Orientation and scroll values come from the metrics cached by the last onUpdateStates.
     */
    int getAcsOrientation(int slot) {
        ensureAlive();
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        return this.mSpreadMetrics[slot].getAcsOrientation();
    }

    int getAcsScroll(int slot) {
        ensureAlive();
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        return this.mSpreadMetrics[slot].getAcsScroll();
    }

    /**
     * Asks native for a size packed into one long; for example, width 200 and height 300 arrive as
     * (300L << 32) | 200. A zero result for slot 0 or 2 falls back to scaling the given size: 300
     * by 200 at scale 1.5 gives 450 by 300. For slot 1, zero is returned as 0 by 0.
     */
    @NonNull
    Size getSpreadSizeByScaling(int slot, float scale, int width, int height) {
        ensureAlive();
        if (slot < 0 || 3 <= slot) {
            throw new IllegalArgumentException();
        }
        // width in the low 32 bits, height in the high 32 bits
        long packedSize = nativeGetSizeByScaling(this.mNativeContext, slot, scale);
        if (packedSize == 0 && slot != 1) {
            return new Size((int) (width * scale), (int) (height * scale));
        }
        return new Size((int) packedSize, (int) (packedSize >> 32));
    }

    /**
     * -1 until native reports a count, and again after clearSearch.
     */
    int getNumberOfMatches() {
        ensureAlive();
        return this.mNumberOfMatches;
    }

    int getFocusedMatchPage() {
        ensureAlive();
        return this.mFocusedMatchPage;
    }

    boolean hasPreviousBlock() {
        ensureAlive();
        return this.mHasPreviousBlock;
    }

    boolean hasNextBlock() {
        ensureAlive();
        return this.mHasNextBlock;
    }

    /**
     * True only when a page is focused and it is one of the two reading pages: focused page 7 with
     * reading pages 6 and 7 gives true.
     */
    boolean hasFocusedSpread() {
        ensureAlive();
        int focusedPage = getFocusedPage();
        return focusedPage >= 0 && (focusedPage == getReadingFirstPage() || focusedPage == getReadingSecondPage());
    }

    @Nullable
    PageProgression getPageProgression() {
        return this.mPageProgression;
    }

    /**
     * Negative counts from native read as 0.
     */
    int getPageCount() {
        ensureAlive();
        if (this.mNumPages <= 0) {
            return 0;
        }
        return this.mNumPages;
    }

    /**
     * Any negative value reads as -1.
     */
    int getFocusedPage() {
        ensureAlive();
        if (this.mFocusedPage < 0) {
            return -1;
        }
        return this.mFocusedPage;
    }

    int getFocusedSlot() {
        ensureAlive();
        return this.mFocusedSlot;
    }

    int getReadingFirstPage() {
        ensureAlive();
        return this.mReadingFirstPage;
    }

    int getReadingSecondPage() {
        ensureAlive();
        return this.mReadingSecondPage;
    }

    int getReadingFirstItem() {
        ensureAlive();
        return this.mReadingFirstItem;
    }

    int getReadingFirstPageInItem() {
        ensureAlive();
        return this.mReadingFirstPageInItem;
    }

    /**
     * Negative counts read as 0. The second-page getter below does the same.
     */
    int getReadingFirstNumPagesInItem() {
        ensureAlive();
        if (this.mReadingFirstNumPagesInItem <= 0) {
            return 0;
        }
        return this.mReadingFirstNumPagesInItem;
    }

    int getReadingSecondItem() {
        ensureAlive();
        return this.mReadingSecondItem;
    }

    int getReadingSecondPageInItem() {
        ensureAlive();
        return this.mReadingSecondPageInItem;
    }

    int getReadingSecondNumPagesInItem() {
        ensureAlive();
        if (this.mReadingSecondNumPagesInItem <= 0) {
            return 0;
        }
        return this.mReadingSecondNumPagesInItem;
    }

    @NonNull
    PageSpread getFirstPageSpread() {
        ensureAlive();
        return this.mReadingFirstPageSpread;
    }

    @NonNull
    PageSpread getSecondPageSpread() {
        ensureAlive();
        return this.mReadingSecondPageSpread;
    }

    int getItemCount() {
        ensureAlive();
        return this.mNumItems;
    }

    int getPaginatedItemCount() {
        ensureAlive();
        return this.mNumPaginatedItems;
    }

    /**
     * Hands the client straight to native.
     */
    void setViewerClient(@NonNull ViewerClient viewerClient) {
        nativeSetViewerClient(this.mNativeContext, viewerClient);
    }

    private native void nativeAttachDisplay(byte[] nativeContext, Surface surface);

    private native void nativeAttachSpreadToCompositor(@NonNull byte[] nativeContext, @NonNull byte[] handle, int slot);

    private native void nativeBindCompositorAsTexture(@NonNull byte[] nativeContext, @NonNull byte[] handle);

    private native void nativeBindIndexArray(@NonNull byte[] nativeContext, @NonNull byte[] handle);

    private native void nativeBindVertexArray(@NonNull byte[] nativeContext, @NonNull byte[] handle);

    private native void nativeCapturePage(@NonNull byte[] nativeContext, int page, int width, int height, @NonNull BitmapReceiver bitmapReceiver);

    private native void nativeDetachDisplay(byte[] nativeContext);

    private native void nativeDetachSpreadFromCompositor(@NonNull byte[] nativeContext, int slot);

    private native long nativeGetSizeByScaling(byte[] nativeContext, int slot, float scale);

    private native void nativeOpenContainerViaApi(byte[] nativeContext, FileProvider fileProvider, int fileScrambleKey, int rootFileIndex, int defaultPageProgression, int auxiliaryPresentationType, int displayableLimitPage, int fallbackPage);

    private native void nativeResizeDisplay(byte[] nativeContext, int width, int height);

    private native void nativeSetChromiumParams(@NonNull MarsInitParams marsInitParams);

    private native void nativeSetCompositorListener(@NonNull byte[] nativeContext, @NonNull byte[] handle, @Nullable CompositorListener compositorListener);

    private native void nativeSetViewerClient(byte[] nativeContext, ViewerClient viewerClient);

    private native void nativeShowPage(byte[] nativeContext, int listenerId, int page);

    private native void nativeUpdateIndexArray(@NonNull byte[] nativeContext, @NonNull byte[] handle, @NonNull ByteBuffer data);

    private native void nativeUpdateVertexArray(@NonNull byte[] nativeContext, @NonNull byte[] handle, @NonNull ByteBuffer data);

    /**
     * Fills all 21 slots. The call order does not matter, because each method writes a fixed slot;
     * slot 9, for example, is filled after slot 12.
     */
    private void initMessageHandlers() {
        initMessageEnd();
        initMessageCriticalFailure();
        initMessageErrorOccurred();
        initMessageCaptureVsync();
        initMessageGfxEstablished();
        initMessageRender();
        initMessageLoadBook();
        initMessageUpdateReadingPositionIdentifier();
        initMessagePropagateScreenTap();
        initMessagePropagateScreenPress();
        initMessageRequestInternalLocation();
        initMessageRequestExternalLink();
        initMessageRequestStandaloneViewing();
        initMessageIssuedInvalidLink();
        initMessageUpdateNavigationPoint();
        initMessageCfiCreatedFromSelection();
        initMessageGotTextFromCfi();
        initMessageMarkerClicked();
        initMessageReceiveJavaScriptMessage();
        initMessageRequestPageCountCache();
        initMessageJumpToPageFinished();
    }

    private void initMessageEnd() {
        // Opcode 0 ends a batch by stopping the loop.
        this.mMessageHandlers[0] = input -> false;
    }

    private void initMessageCriticalFailure() {
        // A critical failure drops any pending broken-OPF or broken-nav notice before telling the
        // state listeners.
        this.mMessageHandlers[1] = input -> {
            this.mInternalOpfErrorHandler.reset();
            this.mInternalNavErrorHandler.reset();
            for (ViewerStateListener listener : this.mStateListeners) {
                listener.onCriticalFailure();
            }
            return true;
        };
    }

    private void initMessageErrorOccurred() {
        this.mMessageHandlers[2] = input -> {
            // Payload is one int error code, converted through ViewerError.ErrorCodeType.valueOf.
            int errorCode = input.readInt();
            for (ViewerErrorListener listener : this.mViewerErrorListeners) {
                listener.onError(new ViewerError(ViewerError.ErrorCodeType.valueOf(errorCode)));
            }
            return true;
        };
    }

    private void initMessageCaptureVsync() {
        this.mMessageHandlers[3] = input -> {
            for (ViewerVsyncRequestListener listener : this.mVsyncRequestListeners) {
                listener.onRequestVsync();
            }
            return true;
        };
    }

    private void initMessageGfxEstablished() {
        // Creates a fresh context, which makes any older one invalid, then attaches the renderer
        // and queues a repaint.
        this.mMessageHandlers[4] = input -> {
            GraphicsContextImpl gfxContext = this.mGfxContext = new GraphicsContextImpl();
            Renderer renderer = this.mRenderer;
            if (renderer != null) {
                renderer.onAttach(gfxContext);
                scheduleRepaint();
            }
            return true;
        };
    }

    private void initMessageRender() {
        // Renders only when both a renderer and a current context exist.
        this.mMessageHandlers[5] = input -> {
            Renderer renderer = this.mRenderer;
            if (renderer != null && this.mGfxContext != null) {
                renderer.onRender();
            }
            return true;
        };
    }

    private void initMessageLoadBook() {
        this.mMessageHandlers[6] = input -> {
            // Pending broken-OPF and broken-nav errors reach the error listeners before onLoadBook
            // does.
            this.mPageProgression = input.readBoolean() ? PageProgression.LEFT_TO_RIGHT : PageProgression.RIGHT_TO_LEFT;
            this.mInternalOpfErrorHandler.notifyBrokenOpfErrorIfNeeded();
            this.mInternalNavErrorHandler.notifyBrokenNavErrorIfNeeded();
            for (ViewerStateListener listener : this.mStateListeners) {
                listener.onLoadBook();
            }
            return true;
        };
    }

    private void initMessagePropagateScreenTap() {
        this.mMessageHandlers[7] = input -> {
            int code = input.readInt();
            boolean flag = input.readBoolean();
            // Tap feedback is posted 5 ms later on the main thread, while press feedback in
            // handler 8 is delivered at once. The code and flag are read first, so the stream
            // moves on before the delayed task runs.
            this.mHandler.postDelayed(() -> {
                for (ViewerFeedbackListener listener : this.mFeedbackListeners) {
                    listener.onPropagateScreenTap(code, flag);
                }
            }, 5L);
            return true;
        };
    }

    private void initMessagePropagateScreenPress() {
        this.mMessageHandlers[8] = input -> {
            int code = input.readInt();
            boolean flag = input.readBoolean();
            for (ViewerFeedbackListener listener : this.mFeedbackListeners) {
                listener.onPropagateScreenPress(code, flag);
            }
            return true;
        };
    }

    private void initMessageRequestInternalLocation() {
        this.mMessageHandlers[10] = input -> {
            // Payload is one string in readString format. Handlers 9 and 11 read theirs the same
            // way.
            String location = readString(input);
            for (ViewerFeedbackListener listener : this.mFeedbackListeners) {
                listener.onRequestInternalLocation(location);
            }
            return true;
        };
    }

    private void initMessageRequestExternalLink() {
        this.mMessageHandlers[11] = input -> {
            String link = readString(input);
            for (ViewerFeedbackListener listener : this.mFeedbackListeners) {
                listener.onRequestExternalLink(link);
            }
            return true;
        };
    }

    private void initMessageIssuedInvalidLink() {
        this.mMessageHandlers[12] = input -> {
            for (ViewerFeedbackListener listener : this.mFeedbackListeners) {
                listener.onIssuedInvalidLink();
            }
            return true;
        };
    }

    private void initMessageRequestStandaloneViewing() {
        this.mMessageHandlers[9] = input -> {
            String target = readString(input);
            for (ViewerFeedbackListener listener : this.mFeedbackListeners) {
                listener.onRequestStandaloneViewing(target);
            }
            return true;
        };
    }

    private void initMessageUpdateReadingPositionIdentifier() {
        // Payload is an index, then two entries. Each entry is a presence boolean followed, when
        // present, by spine index, page in item and three strings. Both entries are read every
        // time so the stream stays aligned, even though only the indexed one is checked.
        this.mMessageHandlers[13] = input -> {
            int index = input.readInt();
            ArrayList<ReadingPositionIdentifier> identifiers = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                if (!input.readBoolean()) {
                    identifiers.add(new ReadingPositionIdentifier());
                } else {
                    int spineIndex = input.readInt();
                    int pageInItem = input.readInt();
                    String selector = readString(input);
                    String cfi = readString(input);
                    String acsPosition = readString(input);
                    MarsLog.d("Reading position updated. spineIndex=%d pageInItem=%d selector=%s epubcfi=%s acs-position=%s", Integer.valueOf(spineIndex), Integer.valueOf(pageInItem), selector, cfi, acsPosition);
                    identifiers.add(new ReadingPositionIdentifier(spineIndex, pageInItem, selector, cfi, acsPosition, new MarsView.CssSelectorContainer(spineIndex, selector)));
                }
            }
            // Listeners are told only when the entry at index is available, and they receive both
            // entries.
            if (!identifiers.get(index).isAvailable()) {
                return true;
            }
            for (ViewerStateListener listener : this.mStateListeners) {
                listener.onReceiveReadingPositionIds(index, identifiers);
            }
            return true;
        };
    }

    private void initMessageUpdateNavigationPoint() {
        this.mMessageHandlers[14] = input -> {
            // The id and result go to the notifier: -1 keeps waiting and -2 means failure.
            int id = input.readInt();
            int result = input.readInt();
            this.mNavigationPointNotifier.notify(id, result);
            return true;
        };
    }

    private void initMessageCfiCreatedFromSelection() {
        // Opcode 15 is acknowledged with no payload read.
        this.mMessageHandlers[15] = input -> true;
    }

    private void initMessageGotTextFromCfi() {
        this.mMessageHandlers[16] = input -> {
            // Pops the receiver by id. A status byte of 1 is followed by the text; any other value
            // means failure with no text.
            int id = input.readInt();
            TextReceiver receiver = this.mTextFromCfiReceivers.pop(id);
            if (receiver == null) {
                throw new IllegalStateException();
            }
            if (input.readByte() == 1) {
                receiver.onGotText(readString(input));
            } else {
                receiver.onFailGettingText();
            }
            return true;
        };
    }

    private void initMessageMarkerClicked() {
        this.mMessageHandlers[17] = input -> {
            // Payload is the marker id string.
            String markerId = readString(input);
            for (ViewerFeedbackListener listener : this.mFeedbackListeners) {
                listener.onMarkerClicked(markerId);
            }
            return true;
        };
    }

    private void initMessageReceiveJavaScriptMessage() {
        this.mMessageHandlers[18] = input -> {
            // Payload is an int id and a message string.
            int id = input.readInt();
            String message = readString(input);
            for (ViewerFeedbackListener listener : this.mFeedbackListeners) {
                listener.onReceiveJavaScriptMessage(id, message);
            }
            return true;
        };
    }

    private void initMessageRequestPageCountCache() {
        this.mMessageHandlers[19] = input -> {
            if (this.mCacheListener == null) {
                return true;
            }
            // Records come field by field in the order outputPageCountCache writes them. Here,
            // however, enum ordinals arrive as single bytes rather than ints, and strings carry
            // readString's 2-byte length.
            int cacheCount = input.readInt();
            PageCountCache[] caches = new PageCountCache[cacheCount];
            for (int i = 0; i < cacheCount; i++) {
                PageCountCache pageCountCache = new PageCountCache();
                pageCountCache.setRootFileIndex(input.readInt());
                pageCountCache.setAuxiliaryPresentationType(AuxiliaryPresentationType.values()[input.readByte()]);
                pageCountCache.setWidth(input.readInt());
                pageCountCache.setHeight(input.readInt());
                pageCountCache.setInterpageSpace(input.readInt());
                pageCountCache.setDeviceOrientation(ScreenOrientation.values()[input.readByte()]);
                pageCountCache.setTwoPageSpread(input.readByte() == 1);
                pageCountCache.setSynthesisType(SynthesisType.values()[input.readByte()]);
                pageCountCache.setFontSize(input.readInt());
                pageCountCache.setFontFamily(FontFamily.values()[input.readByte()]);
                pageCountCache.setLineHeight(input.readFloat());
                pageCountCache.setUsingRuby(input.readByte() == 1);
                pageCountCache.setMarginTop(input.readInt());
                pageCountCache.setMarginBottom(input.readInt());
                pageCountCache.setmMarginLeft(input.readInt());
                pageCountCache.setMarginRight(input.readInt());
                pageCountCache.setReflowableUserStyleSheet(readString(input));
                pageCountCache.setFxlUserStyleSheet(readString(input));
                int pageCountLength = input.readInt();
                int[] pageCounts = new int[pageCountLength];
                for (int j = 0; j < pageCountLength; j++) {
                    pageCounts[j] = input.readInt();
                }
                pageCountCache.setPageCounts(pageCounts);
                caches[i] = pageCountCache;
            }
            // The listener gets the whole parsed array in one call.
            this.mCacheListener.onCacheChanged(caches);
            return true;
        };
    }

    private void initMessageJumpToPageFinished() {
        this.mMessageHandlers[20] = input -> {
            // Pops the listener however the jump ended. A null listener, which showPage and the
            // jump methods allow, means no feedback is sent.
            int id = input.readInt();
            boolean succeeded = input.readBoolean();
            PageJumpListener pageJumpListener = this.mPageJumpListeners.pop(id);
            if (pageJumpListener != null) {
                for (ViewerFeedbackListener listener : this.mFeedbackListeners) {
                    listener.onJumpToPageFinished(pageJumpListener, succeeded);
                }
            }
            return true;
        };
    }
}
