/*
 * Shows one content item as OpenGL ES tiles. setContent sends a SizeRequest to the TileLoader;
 * when it succeeds, the GL thread optionally requests one base tile covering the whole content and
 * builds one TiledTextures per scale layer, and then the main thread records the key and size and
 * reports that tiling is finished. commit picks the layer that matches the scale and requests its
 * visible tiles in a spiral from the centre, cancelling or deleting the others, while draw paints
 * the base tile and then every layer using the locked position and scale. Public setters run on
 * the caller's thread, textures, mRequested and mTileLoadState change inside GL runnables, and
 * listener callbacks always hop from the GL thread to the main thread.
 */
package jp.welvimex.android.ramen;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class TiledLayer {

    public enum TileLoadState {
        CLEARED,
        PREPARING_SIZE,
        PREPARING_SIZE_FAILED,
        PREPARING_BASE_TILE,
        PREPARING_BASE_TILE_FAILED,
        RUNNING;
    }

    public interface TilingListener {
        void onTilingFinished(@NonNull String key, @NonNull Size contentSize);
        void onTileUpdated(@NonNull String key, @NonNull Rect dst, boolean baseTile);
        void onError(@NonNull String key, @NonNull Throwable t);
    }

    /**
     * Bound to the main looper, so every TilingListener callback is delivered on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final GlHandler mGlHandler;
    private final TileLoader mTileLoader;
    private final TilingListener mListener;
    /**
     * Layer i is built with factor 2^i and is chosen by level() for scales near 1/2^i. Entries
     * stay null until a size request succeeds with a non-null tileSize, and are set back to null
     * by clearTextures(gl, true).
     */
    final TiledTextures[] mTextures;
    /**
     * Tile requests still in flight, keyed by their TileInfo. It stops the same tile being
     * requested twice and lets pending work be cancelled; entries are added and removed only
     * inside GL runnables.
     */
    private final Map<TileInfo, TileRequest> mRequested;
    private final PointF mPosition;
    /**
     * setPosition and setScale change only the live values. lockDrawContext copies them here, so
     * draw uses one consistent position and scale for a whole frame.
     */
    private final PointF mLockedPosition;
    /**
     * Single slot holding the base tile's GL texture id; commit treats 0 as not yet loaded.
     */
    private final int[] mBaseTexture;

    private float mScale;
    private float mLockedScale;

    @Nullable
    String mKey;
    @Nullable
    Size mContentSize;

    @Nullable
    TileInfo mBaseTileInfo;
    @Nullable
    private Size mSurfaceSize;

    private SizeRequest mSizeRequest;
    /**
     * Pre-incremented for each tile request, so the first request gets Long.MIN_VALUE + 1 and
     * every later one a strictly larger sub-priority.
     */
    private long mSubPriority = Long.MIN_VALUE;

    /**
     * Set on the main thread only after onTilingFinished has been called; draw returns false until
     * then.
     */
    boolean mTilingFinished;

    @NonNull
    TileLoadState mTileLoadState;

    /**
     * Pixels added on every side of the surface when commit decides which tiles to load.
     */
    private int mCommitMargin;

    public TiledLayer(
            @NonNull GlHandler glHandler,
            @NonNull TileLoader tileLoader,
            @NonNull TilingListener listener,
            int scaleLayerCount) {
        if (glHandler == null || tileLoader == null || listener == null) {
            throw new IllegalArgumentException();
        }
        // At least one scale layer is needed, because commit and level() both work on mTextures.
        if (scaleLayerCount < 1) {
            throw new IllegalArgumentException();
        }
        mGlHandler = glHandler;
        mTileLoader = tileLoader;
        mListener = listener;
        mRequested = new HashMap<>();
        mPosition = new PointF();
        mLockedPosition = new PointF();
        mBaseTexture = new int[1];
        mScale = mLockedScale = 1.0f;

        mTextures = new TiledTextures[scaleLayerCount];

        mTileLoadState = TileLoadState.CLEARED;
    }

    /**
     * Returns true only when a pending request existed; that request is cancelled and removed so a
     * later commit can request the tile again. A null info, such as content with no base tile,
     * returns false.
     */
    private boolean cancelRequest(@Nullable TileInfo info) {
        if (info == null) {
            return false;
        }
        final TileRequest cache = mRequested.get(info);
        if (cache != null) {
            cache.cancel();
            mRequested.remove(info);
            return true;
        }
        return false;
    }

    /**
     * Resetting mKey and mContentSize makes commit a no-op until new content is sized. Cancelling
     * the size request makes its callbacks' isCancelled checks discard any late result.
     */
    private void clearContentData() {
        throwIfNotOnMainThread();

        mTilingFinished = false;
        mKey = null;
        mContentSize = null;
        if (mSizeRequest != null) {
            mSizeRequest.cancel();
            mSizeRequest = null;
        }
    }

    /**
     * The source rect covers the whole content, and the destination comes from
     * Calculator.createCappedRect with tileSize as both limits; the same tileSize is stored as the
     * tile's size.
     */
    @NonNull
    static TileInfo createBaseTileInfo(
            @NonNull String key, @NonNull Size contentSize, int tileSize) {
        final Rect src = new Rect(0, 0, contentSize.width, contentSize.height);
        final Rect dst = Calculator.createCappedRect(
                contentSize.width, contentSize.height, tileSize, tileSize);
        return new TileInfo(key, tileSize, src, dst);
    }

    @NonNull
    private SizeRequest createSizeRequest(
            @NonNull final String key,
            @Nullable final TileSize tileSize,
            @Nullable final TileSize baseTileSize) {
        // Both callbacks first go to the GL thread, where layer state can be changed, and then to
        // the main thread for the listener.
        return new SizeRequest(key) {
            @Override
            public void onError(@NonNull final Throwable t) {
                mGlHandler.post(new GlRunnable() {
                    @Override
                    public void run(@NonNull GL10 gl) {
                        // The failed state is recorded only for a live request, but the listener
                        // hears about the error even after cancellation.
                        if (!isCancelled()) {
                            mTileLoadState = TileLoadState.PREPARING_SIZE_FAILED;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onError(key, t);
                            }
                        });
                    }
                });
            }

            @Override
            protected void onSuccess(@NonNull final Size contentSize) {
                mGlHandler.post(new GlRunnable() {
                    @Override
                    public void run(@NonNull GL10 gl) {
                        // A result for a request cancelled by a newer setContent or by clearAll is
                        // dropped, so it cannot overwrite the newer content's layers.
                        if (isCancelled()) {
                            return;
                        }

                        // With a base tile the state moves on to PREPARING_BASE_TILE through
                        // requestBaseTile; with no base tile the layer is RUNNING at once.
                        if (baseTileSize != null) {
                            mBaseTileInfo = createBaseTileInfo(key, contentSize, baseTileSize.value);
                            requestBaseTile();
                        } else {
                            mTileLoadState = TileLoadState.RUNNING;
                        }

                        // tileSize == null means this tiling finishes at this moment.
                        if (tileSize != null) {
                            // Factors are 1, 2, 4, … so with three layers they are 1, 2 and 4.
                            for (int i = 0; i < mTextures.length; i++) {
                                mTextures[i] = new TiledTextures(
                                        key, contentSize, tileSize.value, (int) Math.pow(2, i));
                            }
                        }

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because clearContentData may cancel the request on
                                // the main thread after the GL part ran; the key and size set here
                                // are what let commit start working.
                                if (isCancelled()) {
                                    return;
                                }

                                mKey = key;
                                mContentSize = contentSize;
                                mListener.onTilingFinished(key, contentSize);
                                mTilingFinished = true;
                            }
                        });
                    }
                });
            }
        };
    }

    @NonNull
    private TileRequest createTileRequest(
            final int priority, @NonNull final TileInfo info,
            @NonNull final int[] textures, final int index) {
        // mSubPriority is incremented here on the GL thread, since both callers, commit's runnable
        // and requestBaseTile, run there.
        final TileRequest request = new TileRequest(priority, ++mSubPriority, info) {

            @Override
            public void onError(@NonNull final Throwable t) {
                mGlHandler.post(new GlRunnable() {
                    @Override
                    public void run(@NonNull GL10 gl) {
                        // Removing the entry lets a later commit request the tile again; only a
                        // failed base tile changes the load state.
                        if (!isCancelled()) {
                            mRequested.remove(info);
                            if (info.mIsBaseTile) {
                                mTileLoadState = TileLoadState.PREPARING_BASE_TILE_FAILED;
                            }

                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onError(info.mKey, t);
                            }
                        });
                    }
                });
            }

            @Override
            protected void onSuccess(@NonNull final Bitmap bitmap,
                                     @NonNull final OnBitmapReleaseListener listener) {
                mGlHandler.post(new GlRunnable() {
                    @Override
                    public void run(@NonNull GL10 gl) {
                        // The bitmap is released even when the result is discarded, so the
                        // listener is always called exactly once on this path.
                        if (isCancelled()) {
                            listener.onRelease();
                            return;
                        }
                        // The upload happens before the release because the bitmap must stay valid
                        // while it is copied into the texture slot.
                        Ramen.loadTexture(gl, textures, index, bitmap);
                        listener.onRelease();

                        mRequested.remove(info);
                        // Only the base tile's arrival moves the state to RUNNING; normal tiles
                        // leave the state unchanged.
                        if (info.mIsBaseTile) {
                            mTileLoadState = TileLoadState.RUNNING;
                        }

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onTileUpdated(info.mKey, info.mSrc, info.mIsBaseTile);
                            }
                        });
                    }
                });
            }
        };
        return request;
    }

    /**
     * Takes 1/scale as an int and counts how many times it can be halved while above 1, capped at
     * the last layer. Example: scale 0.2 gives 5 → 2 → 1, so level 2 when there are at least three
     * layers; scale 0.6 gives 1, so level 0.
     */
    private int level(float scale) {
        final int length = mTextures.length;
        int l = 0;
        for (int i = (int) (1 / scale); i > 1; i >>= 1) {
            if (l < length - 1) {
                ++l;
            }
        }
        return l;
    }

    /**
     * Needs mBaseTileInfo to be set. Priority 1 is given here and 2 to normal tiles, and the
     * request goes into mRequested before it is sent so commit will not send a duplicate.
     */
    final void requestBaseTile() {
        final TileRequest request =
                createTileRequest(1, mBaseTileInfo, mBaseTexture, 0);
        mRequested.put(mBaseTileInfo, request);
        mTileLoadState = TileLoadState.PREPARING_BASE_TILE;
        mTileLoader.request(request);
    }

    private static void throwIfNotOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("TiledLayer must be invoked from the main thread.");
        }
    }

    /**
     * The main-thread part stops commit and draw at once; the GL part cancels all requests,
     * deletes every texture and drops the tile layout.
     */
    public void clearAll() {
        clearContentData();
        mGlHandler.post(new GlRunnable() {
            @Override
            public void run(@NonNull GL10 gl) {
                mTileLoadState = TileLoadState.CLEARED;
                clearTextures(gl, true);
            }
        });
    }

    /**
     * Deletes textures but keeps the tile layout so a later commit can reload them. A RUNNING
     * layer with a base tile goes back to PREPARING_BASE_TILE because its base texture is deleted
     * too.
     */
    public void clearTextures() {
        mGlHandler.post(new GlRunnable() {
            @Override
            public void run(@NonNull GL10 gl) {
                if (mTileLoadState == TileLoadState.RUNNING && mBaseTileInfo != null) {
                    mTileLoadState = TileLoadState.PREPARING_BASE_TILE;
                }
                clearTextures(gl, false);
            }
        });
    }

    /**
     * When cleatTileInfo is false, mBaseTileInfo and the layer objects survive, so commit can
     * request the same tiles again.
     */
    private void clearTextures(@NonNull GL10 gl, boolean cleatTileInfo) {
        cancelRequest(mBaseTileInfo);
        if (cleatTileInfo) {
            mBaseTileInfo = null;
        }
        Ramen.deleteTextures(gl, mBaseTexture);

        for (int i = 0; i < mTextures.length; i++) {
            if (mTextures[i] != null) {
                cancelRequest(mTextures[i]);
                Ramen.deleteTextures(gl, mTextures[i].getIds());
            }
            if (cleatTileInfo) {
                mTextures[i] = null;
            }
        }
    }

    public void commit() {
        commit(false);
    }

    /**
     * Returns true when at least one Ramen.draw call reported drawing. Nothing is drawn before
     * tiling has finished.
     */
    public boolean draw(@NonNull GL10 gl) {
        if (!isTilingFinished()) {
            return false;
        }

        final Size surface = mSurfaceSize;
        final float x = mLockedPosition.x;
        final float y = mLockedPosition.y;
        final float scale = mLockedScale;

        boolean drawn = false;
        final TileInfo info = mBaseTileInfo;
        if (info != null) {
            // The base tile is drawn first, so any layer tiles drawn after it paint over it.
            drawn = Ramen.draw(gl, mBaseTexture[0], info.mSize, surface, info.mDrawSrc, info.mDrawDst,
                    x, y, scale);
        }

        // Filling tiles from lower layer to upper layer.
        // At this point, null layer may exist
        for (int i = mTextures.length - 1; i >= 0; i--) {
            // The loop runs down from the highest index, so layer 0 is drawn last and ends up on
            // top.
            final TiledTextures t = mTextures[i];
            if (t != null) {
                final int size = t.getCount();
                for (int j = 0; j < size; j++) {
                    final TileInfo tileInfo = t.getTileInfo(j);
                    final boolean d = Ramen.draw(gl, t.getId(j), tileInfo.mSize, surface,
                            tileInfo.mDrawSrc, tileInfo.mDrawDst, x, y, scale);
                    drawn = drawn || d;
                }
            }
        }
        return drawn;
    }

    @Nullable
    public Size getContentSize() {
        return mContentSize;
    }

    public float getLockedScale() {
        return mLockedScale;
    }

    public float getLockedX() {
        return mLockedPosition.x;
    }

    public float getLockedY() {
        return mLockedPosition.y;
    }

    public float getScale() {
        return mScale;
    }

    @Nullable
    public Size getSurfaceSize() {
        return mSurfaceSize;
    }

    @NonNull
    public TileLoadState getTileLoadState() {
        return mTileLoadState;
    }

    public float getX() {
        return mPosition.x;
    }

    public float getY() {
        return mPosition.y;
    }

    public boolean isTilingFinished() {
        return mTilingFinished;
    }

    /**
     * Call this before draw for each frame; commit still reads the live values.
     */
    public void lockDrawContext() {
        mLockedPosition.set(mPosition);
        mLockedScale = mScale;
    }

    public void onSurfaceChanged(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("width=" + width + ", height=" + height);
        }
        mSurfaceSize = new Size(width, height);
    }

    public void setCommitMargin(int margin) {
        mCommitMargin = margin;
    }

    /**
     * At least one size must be given. A null tileSize gives only a base tile, and a null
     * baseTileSize gives only tiled layers.
     */
    public void setContent(
            @NonNull String key,
            @Nullable TileSize tileSize,
            @Nullable TileSize baseTileSize) {
        if (key == null) {
            throw new IllegalArgumentException();
        }
        if (tileSize == null && baseTileSize == null) {
            throw new IllegalArgumentException();
        }

        clearContentData();

        final SizeRequest sizeRequest = createSizeRequest(key, tileSize, baseTileSize);
        mSizeRequest = sizeRequest;
        mGlHandler.post(new GlRunnable() {
            @Override
            public void run(@NonNull GL10 gl) {
                // The old textures are cleared on the GL thread before the new size request is
                // sent, so old layers can never mix with the new content.
                mTileLoadState = TileLoadState.PREPARING_SIZE;
                TiledLayer.this.clearTextures(gl, true);
                mTileLoader.request(sizeRequest);
            }
        });
    }

    public void setPosition(float x, float y) {
        mPosition.set(x, y);
    }

    public void setScale(float scale) {
        if (scale <= 0.0f) {
            throw new IllegalArgumentException();
        }
        mScale = scale;
    }

    /**
     * The overloads fill in the live position and then the live scale, and all end in the
     * four-argument commit.
     */
    public void commit(boolean loadOnly) {
        final PointF pos = mPosition;
        commit(pos.x, pos.y, loadOnly);
    }

    public void commit(float posX, float posY, boolean loadOnly) {
        commit(posX, posY, mScale, loadOnly);
    }

    public void commit(final float posX, final float posY, final float scale, final boolean loadOnly) {
        // Does nothing until the size request has succeeded on the main thread.
        if (mKey == null || mContentSize == null) {
            return;
        }

        // The margin is read now, so a later setCommitMargin does not affect work already posted.
        final int margin = mCommitMargin;

        mGlHandler.post(new GlRunnable() {
            @Override
            public void run(@NonNull GL10 gl) {
                final Size surface = mSurfaceSize;
                if (surface == null) {
                    return;
                }

                final TileInfo baseTileInfo = mBaseTileInfo;
                // Asks for the base tile again when it has no texture and no pending request, for
                // example after a failed load removed its entry.
                if (baseTileInfo != null && mBaseTexture[0] == 0 && !mRequested.containsKey(baseTileInfo)) {
                    requestBaseTile();
                }

                // Enlarge the surface to include caching tiles.
                final Size s = new Size(surface.width + margin * 2, surface.height + margin * 2);
                // Example: a 1080×1920 surface with margin 100 becomes 1280×2120, and position (0,
                // 0) becomes (100, 100).
                final float x = posX + margin;
                final float y = posY + margin;
                final int level = level(scale);
                final int length = mTextures.length;
                // Filling tiles from lower layer to upper layer
                for (int i = length - 1; i >= 0; i--) {
                    final TiledTextures textures = mTextures[i];
                    if (textures == null) {
                        continue;
                    }

                    // Only the layer that matches the scale and overlaps the enlarged area loads
                    // tiles. Every other layer has its requests cancelled, and its textures are
                    // also deleted unless loadOnly is set.
                    if (level == i && textures.intersects(x, y, scale, s)) {
                        commit(gl, textures, s, x, y, scale, loadOnly);
                    } else {
                        cancelRequest(textures);
                        if (!loadOnly) {
                            Ramen.deleteTextures(gl, textures.getIds());
                        }
                    }
                }
            }
        });
    }

    /**
     * Cancels every pending request for the layer's tiles; tiles with no pending request are left
     * alone.
     */
    private void cancelRequest(@NonNull TiledTextures textures) {
        final int count = textures.getCount();
        for (int i = 0; i < count; i++) {
            cancelRequest(textures.getTileInfo(i));
        }
    }

    /**
     * Finds the visible column and row range, then walks the whole grid in a square spiral from
     * the centre of that range. Missing tiles in range are requested, nearest first, and tiles out
     * of range are cancelled and, unless loadOnly is set, deleted.
     */
    private void commit(@NonNull GL10 gl, @NonNull TiledTextures textures,
                        @NonNull Size surface, float x, float y, float scale, boolean loadOnly) {
        // Range check for columns.
        final int minColumnIndex = textures.findMinColumnIndex(x, y, scale, surface);
        final int maxColumnIndex = textures.findMaxColumnIndex(x, y, scale, surface);
        final int columnIndex0 = minColumnIndex;
        final int columnIndex1 = maxColumnIndex + 1;

        // Range check for rows.
        final int minRowIndex = textures.findMinRowIndex(x, y, scale, surface);
        final int maxRowIndex = textures.findMaxRowIndex(x, y, scale, surface);
        final int rowIndex0 = minRowIndex;
        final int rowIndex1 = maxRowIndex + 1;

        // A -1 from any of the four searches is treated as invalid input and reported with the
        // layer size, position, scale and surface.
        if (minColumnIndex == -1 || maxColumnIndex == -1 ||
                minRowIndex == -1 || maxRowIndex == -1) {
            throw new IllegalArgumentException(
                    "TextureSize=(" + textures.getSize() + ")" +
                            "posX=" + x + ", posY=" + y + ", scale=" + scale + ", surface=(" + surface + ")");
        }

        // The end indexes are exclusive. Example: columns 2..5 give columnIndex1 = 6 and a centre
        // of (6 − 2) / 2 + 2 = 4.
        final int centerColumn = (columnIndex1 - columnIndex0) / 2 + columnIndex0;
        final int centerRow = (rowIndex1 - rowIndex0) / 2 + rowIndex0;

        // Location parameters.
        int xNext = centerColumn;
        int yNext = centerRow;

        // Looping parameters.
        int loopCount = 0;
        int loopCountRemaining = 1;
        int finishedCount = 0;

        // Preparing single result for each loop.
        int index;
        boolean cancelled;
        final int count = textures.getCount();
        final int columnCount = textures.getColumnCount();
        final int rowCount = textures.getRowCount();
        // Spiral points outside the grid do not count as finished, so the spiral keeps growing
        // until every tile in the grid has been visited once.
        while (finishedCount < count) {
            // Spiral movement.
            if (RectUtils.contains(columnIndex0, rowIndex0, columnIndex1, rowIndex1, xNext, yNext)) {
                index = xNext + yNext * columnCount;
                final TileInfo info = textures.getTileInfo(index);
                // Skipped when the slot already has a texture or a request is already pending.
                if (textures.getId(index) == 0 && !mRequested.containsKey(info)) {
                    final TileRequest request =
                            createTileRequest(2, textures.getTileInfo(index), textures.getIds(), index);
                    mRequested.put(info, request);
                    mTileLoader.request(request);
                }
                ++finishedCount;
            } else if (RectUtils.contains(0, 0, columnCount, rowCount, xNext, yNext)) {
                index = xNext + yNext * columnCount;
                cancelled = cancelRequest(textures.getTileInfo(index));
                // A texture is deleted only when loadOnly is false and either a texture exists or
                // a pending request was just cancelled.
                if (!loadOnly && (textures.getId(index) != 0 || cancelled)) {
                    Ramen.deleteTextures(gl, textures.getIds(), index);
                }
                ++finishedCount;
            }

            // Runs grow as 1, 1, 2, 2, 3, 3, … Tracing from loopCount 0: one step x−1, one step
            // y−1, two steps x+1, two steps y+1, three steps x−1, and so on, which makes a square
            // spiral around the centre.
            --loopCountRemaining;
            if (loopCountRemaining <= 0) {
                loopCountRemaining = loopCount / 2 + 1;
                loopCount++;
            }
            // loopCount % 4 chooses the direction: 1 is x−1, 2 is y−1, 3 is x+1 and 0 is y+1.
            switch (loopCount % 4) {
                case 0:
                    yNext++;
                    break;
                case 1:
                    xNext--;
                    break;
                case 2:
                    yNext--;
                    break;
                case 3:
                    xNext++;
                    break;
                default:
                    throw new RuntimeException();
            }
        }
    }
}
