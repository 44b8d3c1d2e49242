/*
 * Learns each sheet's page size and turns it into fitted sheet sizes. Page sizes load one request
 * per sheet through LoadExecutor using BitmapLoader.loadPseudoSize, and blank sheets take the
 * surface size instead. Once every slot of mPageSizeList is filled and the surface is non-zero,
 * the single-page FIT_CENTER, FIT_WIDTH and FIT_HEIGHT lists and the spread FIT_HEIGHT list are
 * rebuilt, mIsReady is set and the prepared listener fires. The entry points post their work to a
 * main-looper Handler, so state changes run in posting order. onSheetItemsChanged,
 * onSurfaceChanged and destroy clear mIsReady immediately, and the getters throw
 * IllegalStateException until preparation completes again.
 */
package jp.welvimex.android.chogazo.core;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.welvimex.android.ramen.Size;
import jp.welvimex.android.ramen.SizeF;

class SheetSizeStore {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnProgressListener {
        void onProgressChanged(int current, int total);
    }

    /**
     * Loads one sheet's page size; the store's main-looper Handler and the result callback go to
     * the base request.
     */
    private class ImageSizeRequest extends LoadExecutor.LoadRequest<Size> {
        private final PageItem mItem;

        ImageSizeRequest(@NonNull LoadExecutor.ResultCallback<Size> callback,
                                @NonNull PageItem item) {
            super(SheetSizeStore.this.mHandler, callback);
            mItem = item;
        }

        @Override
        protected void load() throws Throwable {
            accept(SheetSizeStore.this.mLoader.loadPseudoSize(mItem.getKey()));
        }
    }

    private final BitmapLoader mLoader;
    private final LoadExecutor mLoadExecutor;
    /**
     * Fitted size of each sheet for every single-page scale type, indexed by sheet.
     */
    private final HashMap<BookView.ScaleType, ArrayList<SizeF>> mSinglePageSheetSizeMap;
    /**
     * Spread sizes, FIT_HEIGHT only; a paired spread fills one entry for two sheets, so indices
     * here are spread rows, not sheet indices.
     */
    private final HashMap<BookView.ScaleType, ArrayList<SizeF>> mSpreadPageSheetSizeMap;
    /**
     * Pending size requests keyed by sheet index, removed when a result arrives or on cancel.
     */
    private final SparseArray<LoadExecutor.LoadRequest<?>> mRequested;
    private final Handler mHandler;
    
    @Nullable
    private OnPreparedListener mOnPreparedListener;
    @Nullable
    private OnProgressListener mOnProgressListener;
    private List<SheetItem> mSheetItems;
    /**
     * One slot per sheet, null until its size is known; the array's identity tells callbacks
     * whether their result is still current.
     */
    private Size[] mPageSizeList;
    /**
     * Lets onSurfaceChanged finish preparation without reloading once every slot is filled.
     */
    private boolean mIsPageSizeLoadFinished;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private boolean mIsReady;

    /**
     * Only the four lists created here exist, so getSheetSizeList throws for any other combination
     * of mode and scale type.
     */
    SheetSizeStore(@NonNull BitmapLoader loader,
                   @NonNull LoadExecutor loadExecutor) {
        mSinglePageSheetSizeMap = new HashMap<>();
        mSpreadPageSheetSizeMap = new HashMap<>();
        mRequested = new SparseArray<>();
        mHandler = new Handler(Looper.getMainLooper());
        mLoader = loader;
        mLoadExecutor = loadExecutor;

        // HashMapの初期化
        mSinglePageSheetSizeMap.put(BookView.ScaleType.FIT_CENTER, new ArrayList<>());
        mSinglePageSheetSizeMap.put(BookView.ScaleType.FIT_WIDTH, new ArrayList<>());
        mSinglePageSheetSizeMap.put(BookView.ScaleType.FIT_HEIGHT, new ArrayList<>());
        // 見開きはFIT_HEIGHTのみ対応
        mSpreadPageSheetSizeMap.put(BookView.ScaleType.FIT_HEIGHT, new ArrayList<>());
    }

    /**
     * onProgressChanged and onSurfaceChanged call this only once all page sizes are loaded and
     * both surface dimensions are non-zero.
     */
    @MainThread
    private void calculateSheetSize() {
        calculateSheetSize(false, BookView.ScaleType.FIT_CENTER);
        calculateSheetSize(false, BookView.ScaleType.FIT_WIDTH);
        calculateSheetSize(false, BookView.ScaleType.FIT_HEIGHT);
        calculateSheetSize(true, BookView.ScaleType.FIT_HEIGHT);
    }

    /**
     * Cancels and forgets the pending request for one sheet, if there is one.
     */
    @MainThread
    private void cancelRequest(int sheetIndex) {
        LoadExecutor.LoadRequest<?> request = mRequested.get(sheetIndex);
        if (request != null) {
            request.cancel();
            mRequested.delete(sheetIndex);
        }
    }

    @MainThread
    private void cancelRequests() {
        for (int i = 0, size = mRequested.size(); i < size; i++) {
            mRequested.valueAt(i).cancel();
        }
        mRequested.clear();
    }

    /**
     * Divides the page by the ratio that makes the chosen side match the surface; FIT_CENTER takes
     * the larger ratio so both sides fit. A 1000x2000 page on a 500x500 surface gives ratios 2 and
     * 4: FIT_CENTER and FIT_HEIGHT yield 250x500, and FIT_WIDTH yields 500x1000.
     */
    @NonNull
    private static SizeF createFitSize(@NonNull Size pageSize,
                                       @NonNull SizeF surfaceSize,
                                       @NonNull BookView.ScaleType scaleType) {
        float ratio1 = pageSize.width / surfaceSize.width;
        float ratio2 = pageSize.height / surfaceSize.height;

        float ratio;
        switch (scaleType) {
            case FIT_CENTER:
                ratio = Math.max(ratio1, ratio2);
                break;
            case FIT_WIDTH:
                ratio = ratio1;
                break;
            case FIT_HEIGHT:
                ratio = ratio2;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return new SizeF(pageSize.width / ratio, pageSize.height / ratio);
    }

    @NonNull
    private ArrayList<SizeF> getSheetSizeList(boolean isContinuousSpreadSheet,
                                              @NonNull BookView.ScaleType scaleType) {
        ArrayList<SizeF> targetList;
        if (isContinuousSpreadSheet) {
            targetList = mSpreadPageSheetSizeMap.get(scaleType);
        } else {
            targetList = mSinglePageSheetSizeMap.get(scaleType);
        }

        // Also reached for spread FIT_CENTER or FIT_WIDTH, and after destroy() empties both maps.
        if (targetList == null) {
            // 各種情報がセットされていない
            throw new IllegalStateException();
        }

        return targetList;
    }

    @MainThread
    private void onPrepared() {
        mIsReady = true;

        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }
    }

    /**
     * Counts filled slots, including blank-sheet sizes, and reports them as progress.
     */
    @MainThread
    private void onProgressChanged() {
        int loadedCount = 0;
        for (Size item : mPageSizeList) {
            if (item != null) {
                loadedCount++;
            }
        }

        if (mOnProgressListener != null) {
            mOnProgressListener.onProgressChanged(loadedCount, mPageSizeList.length);
        }

        // The last size to arrive completes preparation only if a surface size is already known;
        // otherwise onSurfaceChanged completes it later.
        if (loadedCount == mPageSizeList.length) {
            mIsPageSizeLoadFinished = true;

            // 取得完了時のサーフェスサイズが設定されている場合はシート表示準備を完了する
            if (mSurfaceWidth != 0 && mSurfaceHeight != 0) {
                calculateSheetSize();
                onPrepared();
            }
        }
    }

    /**
     * Returns false without changes until the sheets, the slots and a non-zero surface all exist.
     * It runs again on each surface change, so blank sheets follow the latest surface size.
     */
    @MainThread
    private boolean prepareBlankPageSizes() {

        if (this.mSheetItems == null
                || this.mPageSizeList == null
                || this.mSurfaceWidth == 0
                || this.mSurfaceHeight == 0) {
            return false;
        }

        // 白紙シートのサイズはサーフェスサイズとする
        boolean changed = false;
        Size size = new Size(mSurfaceWidth, mSurfaceHeight);
        for (int i = 0, length = this.mSheetItems.size(); i < length; i++) {
            if (this.mSheetItems.get(i).isBlankSheet()) {
                this.mPageSizeList[i] = size;
                changed = true;
            }
        }

        // When anything was filled, the recount may finish preparation right here.
        if (changed) {
            onProgressChanged();
        }
        
        return changed;
    }

    private void throwIfNotReady() {
        if (!mIsReady) {
            throw new IllegalStateException();
        }
    }

    /**
     * Sums sheet heights from index 0 through endSheetIndex, or with isReversed from endSheetIndex
     * through the last entry, with both ends inclusive. Heights 100, 200 and 300 with
     * endSheetIndex 1 give 300 forward and 500 reversed. In spread mode the index counts spread
     * rows.
     */
    float calculateSumHeight(int endSheetIndex,
                             boolean isSpreadMode,
                             @NonNull BookView.ScaleType targetScale,
                             boolean isReversed) {
        throwIfNotReady();

        ArrayList<SizeF> sizeList = getSheetSizeList(isSpreadMode, targetScale);
        float height = 0;
        if (isReversed) {
            for (int i = sizeList.size() - 1; i >= endSheetIndex; i--) {
                height += sizeList.get(i).height;
            }
        } else {
            for (int i = 0; i <= endSheetIndex; i++) {
                height += sizeList.get(i).height;
            }
        }
        return height;
    }

    /**
     * Walks the list the same way as calculateSumHeight, summing widths instead.
     */
    float calculateSumWidth(int endSheetIndex,
                            boolean isSpreadMode,
                            @NonNull BookView.ScaleType targetScale,
                            boolean isReversed) {
        throwIfNotReady();

        ArrayList<SizeF> sizeList = getSheetSizeList(isSpreadMode, targetScale);
        float width = 0;
        if (isReversed) {
            for (int i = sizeList.size() - 1; i >= endSheetIndex; i--) {
                width += sizeList.get(i).width;
            }
        } else {
            for (int i = 0; i <= endSheetIndex; i++) {
                width += sizeList.get(i).width;
            }
        }
        return width;
    }

    /**
     * Nulling the arrays makes pending callbacks fail their identity check and makes prepare
     * return early.
     */
    void destroy() {
        mHandler.post(this::cancelRequests);

        mSheetItems = null;
        mPageSizeList = null;

        mIsReady = false;

        mSinglePageSheetSizeMap.clear();
        mSpreadPageSheetSizeMap.clear();

        mOnPreparedListener = null;
        mOnProgressListener = null;
    }

    @NonNull
    Size getPageSize(int index) {
        throwIfNotReady();
        return mPageSizeList[index];
    }

    @NonNull
    SizeF getSheetSize(int sheetIndex,
                       boolean isContinuousSpreadSheet,
                       @NonNull BookView.ScaleType scaleType) {
        throwIfNotReady();
        return getSheetSizeList(isContinuousSpreadSheet, scaleType).get(sheetIndex);
    }

    boolean isReady() {
        return mIsReady;
    }

    void onSheetItemsChanged(@NonNull List<SheetItem> sheetItems, boolean prepareNow) {
        // Cleared synchronously so callers on this thread see the store as not ready before the
        // posted rebuild runs.
        mIsReady = false;
        mHandler.post(() -> {
            mIsPageSizeLoadFinished = false;
            mIsReady = false;

            mSheetItems = sheetItems;
            // A fresh array makes in-flight callbacks for the old list fail their identity check.
            mPageSizeList = new Size[sheetItems.size()];
            cancelRequests();

            prepareBlankPageSizes();
            
            // prepare() posts again, so loading starts after this block finishes.
            if (prepareNow) {
                prepare();
            }
        });
    }

    void onSurfaceChanged(int width, int height) {
        mIsReady = false;

        mHandler.post(() -> {
            mSurfaceWidth = width;
            mSurfaceHeight = height;

            if (prepareBlankPageSizes()) {
                // 白紙シートがある場合はonProgressChanged()内で処理済み
                return;
            }

            // Without blank sheets, a surface change recomputes sizes only if all page sizes are
            // already in.
            if (mIsPageSizeLoadFinished && mSurfaceWidth != 0 && mSurfaceHeight != 0) {
                calculateSheetSize();
                onPrepared();
            }
        });
    }

    /**
     * Requests every size not yet known and skips blank sheets; it does nothing without sheets or
     * when already ready. Calling it again re-requests slots that are still null.
     */
    void prepare() {
        mHandler.post(() -> {
            if ((mSheetItems == null) || mIsReady) {
                return;
            }

            final int size = mPageSizeList.length;
            for (int i = 0; i < size; i++) {
                if (mPageSizeList[i] != null) {
                    continue;
                }

                SheetItem item = mSheetItems.get(i);
                if (item.isBlankSheet()) {
                    continue;
                }

                int index = i;
                Size[] pageSizeList = mPageSizeList;
                // Drops any earlier request for this sheet, so a repeated prepare leaves one
                // request per sheet.
                cancelRequest(i);
                ImageSizeRequest request = new ImageSizeRequest(size2 -> {
                    // A null size leaves the slot empty, so preparation stays incomplete until a
                    // later prepare succeeds.
                    if (size2 == null) {
                        return;
                    }
                    // Results for a replaced or destroyed list are ignored.
                    if (pageSizeList != mPageSizeList) {
                        return;
                    }
                    pageSizeList[index] = size2;
                    mRequested.delete(index);
                    onProgressChanged();
                }, item.item);
                mRequested.put(i, request);
                mLoadExecutor.execute(request);
            }
        });
    }

    void setOnPreparedListener(@Nullable OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    void setOnProgressListener(@Nullable OnProgressListener listener) {
        mOnProgressListener = listener;
    }

    /**
     * Fits each sheet's page to the surface. In spread mode, a sheet whose next sheet has the same
     * spreadPageIndex joins it in one entry, and the partner is skipped.
     */
    private void calculateSheetSize(boolean isSpreadMode, @NonNull BookView.ScaleType scaleType) {
        // 見開きかつ幅基準のスケールタイプは未対応
        if (isSpreadMode && scaleType == BookView.ScaleType.FIT_WIDTH) {
            throw new IllegalArgumentException();
        }

        // リスト再構築
        ArrayList<SizeF> targetList = getSheetSizeList(isSpreadMode, scaleType);
        targetList.clear();

        // 画面サイズ
        SizeF surfaceSize;
        // Spread FIT_CENTER fits each page into half the surface width.
        if (isSpreadMode && scaleType == BookView.ScaleType.FIT_CENTER) {
            surfaceSize = new SizeF(mSurfaceWidth / 2.0f, mSurfaceHeight);
        } else {
            surfaceSize = new SizeF(mSurfaceWidth, mSurfaceHeight);
        }

        // シートサイズ取得
        for (int i = 0, length = mPageSizeList.length; i < length; i++) {
            float maxWidth;
            float maxHeight;

            SheetItem item = mSheetItems.get(i);

            Size pageSize = mPageSizeList[i];
            Size pairSize = null;
            SizeF resizeThis;
            SizeF resizePair = null;

            if (isSpreadMode
                    && mSheetItems.size() > i + 1
                    && item.spreadPageIndex == mSheetItems.get(i + 1).spreadPageIndex) {
                pairSize = mPageSizeList[i + 1];
            }

            resizeThis = createFitSize(pageSize, surfaceSize, scaleType);
            if (pairSize != null) {
                resizePair = createFitSize(pairSize, surfaceSize, scaleType);
            }

            maxWidth = resizeThis.width;
            // A pair's height comes from the first page alone; with FIT_HEIGHT both pages match
            // the surface height anyway.
            maxHeight = resizeThis.height;

            // With a 1000x800 surface and two 600x1200 pages, FIT_HEIGHT makes each page 400x800,
            // so the pair becomes one 800x800 entry and i skips the partner.
            if (resizePair != null) {
                maxWidth += resizePair.width;
                i++;
            } else if (isSpreadMode && scaleType == BookView.ScaleType.FIT_HEIGHT) {
                // A lone spread page that is not CENTER is doubled in width, keeping room for the
                // empty half; a CENTER page is widened to at least the surface width. The 400x800
                // page above becomes 800x800, or 1000x800 for CENTER.
                if (item.layout != SheetLayout.CENTER) {
                    maxWidth *= 2;
                } else if (maxWidth < surfaceSize.width) {
                    maxWidth = surfaceSize.width;
                }
            }

            targetList.add(new SizeF(maxWidth, maxHeight));
        }
    }
}
