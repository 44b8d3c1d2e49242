/*
 * Shows a book inside a FrameLayout by hosting one of two rendering views and routing one public
 * reader API to whichever view exists. Reflowable EPUB containers get a MarsView; fixed-layout
 * containers get a BookView held in mCgvView. openBook first tears down the previous book, then
 * builds the matching view, and the init methods replay every stored setting into it. Inner
 * listener classes translate view callbacks into this class's listener types and convert
 * zero-based page indexes into one-based page numbers. Highlights, search, selection, JavaScript
 * media messages and page-count caches work only through the MarsView, while analysis start and
 * finish from both views pass through one shared notifier.
 */
package com.talbeza.bookreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.container.AbstractFixedLayoutContainer;
import com.talbeza.bookreader.container.AbstractFixedLayoutEpubContainer;
import com.talbeza.bookreader.container.AbstractReflowableEpubContainer;
import com.talbeza.bookreader.container.Container;
import com.talbeza.bookreader.container.ContentScrollDirection;
import com.talbeza.bookreader.container.EpubPublication;
import com.talbeza.bookreader.container.PageProgressionDirection;
import com.talbeza.bookreader.container.Publication;
import com.talbeza.bookreader.container.SpineItemRef;
import com.talbeza.bookreader.container.cfi.CfiParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import jp.welvimex.android.chogazo.core.BlankPageData;
import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.BookView;
import jp.welvimex.android.chogazo.core.ClickableMap;
import jp.welvimex.android.chogazo.core.SheetLayout;
import jp.welvimex.android.chogazo.core.epub.EpubBook;
import jp.welvimex.android.chogazo.core.epub.EpubKey;
import jp.welvimex.android.chogazo.core.error.CgvError;
import jp.welvimex.android.chogazo.core.error.DrawBaseTileError;
import jp.welvimex.android.chogazo.core.error.GetSizeError;
import jp.welvimex.android.mars.core.DisplayablePageProvider;
import jp.welvimex.android.mars.core.FileProvider;
import jp.welvimex.android.mars.core.GutterMode;
import jp.welvimex.android.mars.core.Marker;
import jp.welvimex.android.mars.core.MarsInitParams;
import jp.welvimex.android.mars.core.MarsView;
import jp.welvimex.android.mars.core.MediaPlaybackPolicy;
import jp.welvimex.android.mars.core.NavErrorHandler;
import jp.welvimex.android.mars.core.OpfErrorHandler;
import jp.welvimex.android.mars.core.PageCountCache;
import jp.welvimex.android.mars.core.PageCountsCacheChangeListener;
import jp.welvimex.android.mars.core.PageJumpListener;
import jp.welvimex.android.mars.core.ScreenOrientation;
import jp.welvimex.android.mars.core.SimpleViewerStateListener;
import jp.welvimex.android.mars.core.epub.PageProgression;
import jp.welvimex.android.mars.core.selection.QuadWithPage;
import jp.welvimex.android.mars.core.setting.ContentColor;
import jp.welvimex.android.mars.core.setting.FontFamily;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android の View として書籍を表示するためのクラスです。
 */
public class BookPageView extends FrameLayout {

    /**
     * ページ切り替えアニメーションの種類
     */
    public enum PageAnimationType {
        /**
         * ページをめくるようにアニメーションします
         */
        CURL,
        /**
         * フェードします
         */
        FADE,
        /**
         * 左右にスライドして移動します
         */
        SLIDE,
        /**
         * 上下にスクロールします
         */
        SCROLL,
    }

    /**
     * ジェスチャーでページ捲り操作が可能かどうかを表す種類
     *
     */
    public enum PageChangingGesture {
        /**
         * フリック・スワイプの両方のジェスチャーでページ捲り操作が可能であることを表します
         */
        FLICK_AND_SWIPE,
        /**
         * フリックジェスチャーでのみページ捲り操作が可能であることを表します
         */
        FLICK,
        /**
         * スワイプジェスチャーでのみページ捲り操作が可能であることを表します
         */
        SWIPE,
        /**
         * フリック・スワイプの両方でページ捲りが不可なことを表します
         */
        DISABLE,
    }

    /**
     * ロード中の描画色の種類
     */
    public enum DrawingColor {
        /**
         * ロード中に背景色を適用します
         */
        BACKGROUND_COLOR,
        /**
         * ロード中に余白の色を適用します
         */
        BLANK_SPACE_COLOR,
    }

    /**
     * Only PAUSE_ON_FILE_CHANGE changes behaviour downstream. updateMediaPlaybackPolicy clears the
     * pause-on-transition flag for that value and sets it for the other value, separately for
     * audio and video.
     */
    public enum MediaPlayingType {
        /**
         * ページ切り替え時にメディアの再生を中断します
         */
        PAUSE_ON_PAGE_CHANGE,
        /**
         * ファイル（コンテンツ）を切り替える際のみメディアの再生を中断します
         */
        PAUSE_ON_FILE_CHANGE,
    }

    /**
     * startSearch() に渡すことができるオプションの種類
     */
    public enum SearchOption {
        /**
         * 大文字と小文字を区別しないことを表します
         */
        IGNORE_CASE,
        /**
         * 先頭もしくは末尾まで検索した後、反対側から検索を継続することを表します
         */
        WRAP,
    }

    /**
     * Orders page areas by ascending one-based page number. Both page-manipulation listeners sort
     * their PageArea arrays with it before handing them to the scroll or scale listener.
     */
    private static final class PageAreaComparator implements Comparator<PageArea> {
        @Override
        public int compare(PageArea pageArea, PageArea pageArea1) {
            return pageArea.getPageNumber() - pageArea1.getPageNumber();
        }
    }

    /**
     * The comparator holds no state, so this one shared instance serves every sort.
     */
    private static final PageAreaComparator PAGEAREA_COMPARATOR = new PageAreaComparator();

    /**
     * One instance is registered on whichever view is open and is kept across books. destroy calls
     * clearAll on it, so the first change in the next book reports -1 for the old page and for the
     * stay time.
     */
    private final OnPageChangedListenerImpl mOnPageChangedListenerImpl = new OnPageChangedListenerImpl();

    /**
     * These two adapters feed MarsView analysis callbacks and BookView stage changes into
     * mOnAnalysisListenerNotifier. As a result, both renderers report analysis start and finish
     * through the same path.
     */
    private final OnAnalysisListenerImpl mOnAnalysisListenerImpl = new OnAnalysisListenerImpl();
    private final ViewerStageChangeListenerImpl mViewerStageChangeListenerImpl = new ViewerStageChangeListenerImpl();

    /**
     * Read at notification time inside the notifier, so replacing it during an analysis changes
     * who receives the finish call.
     */
    private AnalysisListener mAnalysisListener;
    /**
     * Owns the analyzing flag that isAnalyzing and getCurrentPageNumbers read. It also decides
     * when mAnalysisListener is actually called.
     */
    private final OnAnalysisListenerNotifier mOnAnalysisListenerNotifier = new OnAnalysisListenerNotifier();
    /**
     * Runnables waiting for the end of analysis. The ConcurrentHashMap-backed set tolerates
     * changes while it is being copied. notifyOnAnalysisFinishedIfNeeded drains it, and destroy
     * clears it without running anything.
     */
    private final Set<Runnable> mReservationsAfterAnalyzing =
            Collections.newSetFromMap(new ConcurrentHashMap<Runnable, Boolean>());

    /**
     * DefaultVideoPosterProviderImpl reads this field on each MarsView request, so replacing it
     * takes effect without reopening the book.
     */
    private VideoPosterProvider mDefaultVideoPosterProvider;
    /**
     * Created per reflowable book in openBook and destroyed and nulled in destroy. It stays null
     * for fixed-layout books, so setCustomViewListener only stores the listener then.
     */
    @Nullable
    private VideoViewProxy mVideoViewProxy;
    /**
     * A single policy object that updateMediaPlaybackPolicy mutates and re-sends each time, rather
     * than allocating a new one.
     */
    private final MediaPlaybackPolicy mMediaPlaybackPolicy = new MediaPlaybackPolicy();

    /**
     * Called from onError. When it is null, errors from both views and from openBook are dropped.
     */
    private ViewerErrorListener mViewerErrorListener;
    /**
     * Adapts errors from the MarsView library type into this package's ViewerError and passes them
     * to onError.
     */
    private final ViewerErrorListenerImpl mViewerErrorListenerImpl = new ViewerErrorListenerImpl();

    /**
     * Registered on every new BookView. It also remembers whether an error image is configured,
     * which updateCgvConfiguration decides.
     */
    private final OnErrorListenerImpl mOnErrorListenerImpl = new OnErrorListenerImpl();

    /**
     * Keeps mCacheForCurrentBook in step with the encoded page-count caches the MarsView reports.
     */
    private final PageCountsCacheChangeListenerImpl mCacheListenerImpl = new PageCountsCacheChangeListenerImpl();

    /**
     * These three objects are handed to each new MarsView in initMarsView. The OPF and nav
     * handlers return fixed answers, and the restrictor limits displayable pages by the preview
     * page count.
     */
    private final OpfErrorHandlerImpl mOpfErrorHandler = new OpfErrorHandlerImpl();
    private final NavErrorHandlerImpl mNavErrorHandler = new NavErrorHandlerImpl();
    private final DisplayablePageProviderImpl mDisplayablePageRestrictor = new DisplayablePageProviderImpl();

    /**
     * Public listeners. Each is replaced by its setter and read by the inner adapters at the
     * moment an event arrives, so an app may change them while a book is open.
     */
    private TapEventListener mTapEventListener;
    private FileScrambleListener mFileScrambleListener;
    private PageChangeListener mPageChangeListener;
    private CustomViewListener mCustomViewListener;
    private EndOfBookListener mEndOfBookListener;
    private DrawListener mDrawListener;
    @Nullable
    private ExternalMediaPlayerListener mExternalMediaPlayerListener;
    private ScaleListener mScaleListener;
    private ScrollListener mScrollListener;

    /**
     * Defaults to SLIDE. CURL and FADE only take effect on a MarsView and SCROLL only on a
     * BookView; see applyPageAnimationType.
     */
    private PageAnimationType mPageAnimationType = PageAnimationType.SLIDE;
    /**
     * Zoom upper limit. It is pushed into each new view and updated live by setMaxClampedScale.
     */
    private float mMaxClampedScale = 4.0f;

    /**
     * Animation lengths in milliseconds. The curl duration is passed only to the MarsView, and the
     * slide duration goes to both views.
     */
    private int mSlideAnimationDuration = 250;
    private int mCurlAnimationDuration = 250;
    /**
     * Continuous-scroll cache extents. They are handed to the BookView only when initCgvView
     * creates it, so later changes affect the next book.
     */
    private int mScrollAnimationPreviousPageCacheExtent = 1000;
    private int mScrollAnimationNextPageCacheExtent = 5000;

    private boolean mFlickSwitchingEnabled = false;
    /**
     * The default lets both flick and swipe turn pages.
     */
    private PageChangingGesture mPageChangingGesture = PageChangingGesture.FLICK_AND_SWIPE;
    /**
     * setPageTransitionThreshold keeps this within 0.01 to 0.99 with two decimals. The 0.5 default
     * already fits that form.
     */
    private float mPageTransitionThreshold = 0.5f;
    private boolean mKeepScale = false;
    /**
     * A semi-transparent orange link outline with alpha 128. It is applied only to the BookView.
     */
    @ColorInt
    private int mLinkRectColor = Color.argb(128, 255, 153, 0);

    /**
     * Once a book is open, at most one of these two views is non-null: openBook calls destroy,
     * which nulls both, and then creates only one. Most public methods test mMarsView first and
     * then mCgvView.
     */
    @Nullable
    private BookView mCgvView;
    @Nullable
    MarsView mMarsView;
    /**
     * Created once in the constructor and returned by getConfiguration. Callers change it in
     * place, and requestAnalysis pushes the changes to the live view.
     */
    private final Configuration mConfiguration;
    private SelectionListener mSelectionListener;
    /**
     * Passed to MarsView.open when a reflowable book opens, so a change made after that affects
     * only later opens.
     */
    private int mFileScrambleKey = 0;
    /**
     * Pending per-call search focus listeners. Each removes itself after its first result, and
     * clearSearchListeners fails those still waiting with ERROR.
     */
    private final ArrayList<SearchFocusChangeListener> mSearchFocusChangeListenerList = new ArrayList<>();
    /**
     * convertToPageDrawingStyle maps this to a BookView drawing style: BACKGROUND_COLOR becomes
     * PER_LAYER, and anything else, including this default, becomes ALL_AT_ONCE.
     */
    private DrawingColor mDrawingColor = DrawingColor.BLANK_SPACE_COLOR;
    /**
     * These three converters exist only while a reflowable book is open. openBook creates them
     * over one shared document cache, and destroy closes and nulls them, so late callbacks find
     * them gone.
     */
    @Nullable
    private UriConverter mHighlightUriConverter;
    @Nullable
    private PageJumpUriConverter mPageJumpUriConverter;
    @Nullable
    private SpanFormatConverter mSpanFormatConverter;
    /**
     * Both media types default to pausing on every page change. The setters rebuild the MarsView
     * policy only when the value actually changes.
     */
    private MediaPlayingType mAudioPlayingType = MediaPlayingType.PAUSE_ON_PAGE_CHANGE;
    private MediaPlayingType mVideoPlayingType = MediaPlayingType.PAUSE_ON_PAGE_CHANGE;
    /**
     * Quads of the current selection, taken from the last onSelectionChanged. It is null when no
     * selection is in progress, which makes getSelectionRect return null.
     */
    @Nullable
    private List<QuadWithPage> mSelectionQuads = null;
    /**
     * Reused buffers. The rects hold the start and end character boxes in document order, and the
     * points hold the current drag targets that TouchEventWithSelectingListenerImpl passes to
     * setSelection.
     */
    @NonNull
    private final RectF mStartSelectionPosition = new RectF();
    @NonNull
    private final RectF mEndSelectionPosition = new RectF();
    @NonNull
    private final PointF mStartSelectionPoint = new PointF();
    @NonNull
    private final PointF mEndSelectionPoint = new PointF();
    /**
     * Overlay children created once in initBookPageView and kept for the lifetime of this view,
     * across books.
     */
    private ScrollIndicatorView mScrollIndicatorView;
    private SelectionHandleView mSelectionHandleView;
    /**
     * Never null after construction, because the constructor installs default handles through the
     * setters with null.
     */
    @Nullable
    private SelectionHandle mStartSelectionHandle;
    @Nullable
    private SelectionHandle mEndSelectionHandle;
    /**
     * A single listener added to each MarsView in initMarsView for startSearch. It holds at most
     * one pending callback.
     */
    @NonNull
    private final SearchStateListener mSearchStateListener = new SearchStateListener();
    /**
     * The scroll direction from the EPUB publication of a fixed-layout book. TOP_TO_BOTTOM forces
     * vertical scrolling, the SCROLL animation and a zero page gap in the BookView.
     */
    private ContentScrollDirection mContentScrollDirection;
    /**
     * Handle geometry for the visible selection. Both are null while no handles are drawn, and
     * handle dragging is refused while either is null.
     */
    @Nullable
    private SelectionHandleParameters mStartSelectionParameters;
    @Nullable
    private SelectionHandleParameters mEndSelectionParameters;
    /**
     * A private copy of the latest event with two or more pointers, used for pinch touch points.
     * It is recycled when replaced and again in destroy.
     */
    @Nullable
    private MotionEvent mLastMultiTouchEvent;
    @Nullable
    private AdvertisementViewProvider mAdvertisementViewProvider = null;
    private final DynamicAdvertisementManager mDynamicAdvertisementManager = new DynamicAdvertisementManager();
    @Nullable
    private AdvertisementManager mAdvertisementManager = null;
    /**
     * Draws link highlights over BookView pages. It is reset before each explicit jump or relayout
     * and then refreshed from the current page statuses.
     */
    private final LinkHighlightManager mLinkHighlightManager = new LinkHighlightManager(this);
    private AccessibilityEventReceivingView mAccessibilityEventReceivingView;

    /**
     * Set from the book's access metadata "mediaplayer" on open. It is true only when the first
     * value equals "external", ignoring case, and it matters only for the DEPEND_ON_CONTENTS
     * player type.
     */
    private boolean mIsEnableMediaPlayerByMetaData = false;
    /**
     * Callback id of the last "internal-play" message; -1 means there is nothing to pause.
     * pauseInternalMediaIfNecessary uses the id once and then resets it.
     */
    private int mJsMessageIdForInternalPlayer = -1;
    private final JavaScriptMessageListenerImpl mJavaScriptMessageListener = new JavaScriptMessageListenerImpl();

    @Nullable
    private View mVideoLoadingView = null;

    /**
     * Highlights together with their texts. destroy does not clear it, so highlights set before or
     * between opens are re-applied by initMarsView.
     */
    @NonNull
    private TextHighlightSet mTextHighlightSet = new TextHighlightSet();
    /**
     * A two-slot page-count cache. mCacheForNextOpen holds data waiting for the next MarsView, and
     * loadPageCountsCache moves it into mCacheForCurrentBook, which onCacheChanged then overwrites
     * with fresh encodings.
     */
    @Nullable
    private String mCacheForCurrentBook = null;
    @Nullable
    private String mCacheForNextOpen = null;

    /**
     * mConfiguration must exist before initBookPageView runs. The overlay children are added here
     * once, and the rendering views are later added at index 0 so they are drawn beneath these
     * overlays.
     */
    public BookPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mConfiguration = new Configuration(context);
        initBookPageView(context);
    }

    /**
     * Helper that tolerates a null callback: with a null cb the result is simply dropped.
     * Anonymous classes call it as BookPageView.accept because their own accept method hides this
     * name.
     */
    private static <T> void accept(@Nullable ResultCallback<T> cb, @Nullable T result) {
        if(cb != null) {
            cb.accept(result);
        }
    }

    /**
     * Each searchNext or searchPrevious call adds its own one-shot listener to both the list and
     * the MarsView. Without a MarsView nothing is registered, and the callers report ERROR
     * themselves.
     */
    private void addSearchFocusChangeListener(@NonNull final ResultCallback<SearchResult> cb) {
        if (mMarsView == null) {
            return;
        }
        SearchFocusChangeListener listener = new SearchFocusChangeListener(cb);
        mSearchFocusChangeListenerList.add(listener);
        mMarsView.addStateListener(listener);
    }

    /**
     * First converts each highlight's range into a CFI through mHighlightUriConverter, then
     * registers markers for the highlights that converted. After that it either reports at once
     * (stopTextRequest) or fetches each converted range's text and stores it through
     * handleTextHighlightResponse. The callback gets false when there is no view or converter,
     * when nothing converted, or when the view went away meanwhile. keepCfiRequest is passed
     * through to the converter unchanged.
     */
    private void addTextHighlights(@NonNull UriConverter.Type type, @NonNull TextHighlight[] highlights, @Nullable final ResultCallback<Boolean> callback, final boolean stopTextRequest, boolean keepCfiRequest) {
        if(mMarsView == null || mHighlightUriConverter == null) {
            accept(callback, false);
            return;
        }
        // The request ids are the highlight ids. This lets removeTextHighlights cancel a pending
        // conversion with cancelById.
        final UriConverter.RequestData[] datas = new UriConverter.RequestData[highlights.length];
        for(int i = 0; i < highlights.length; i++) {
            final TextHighlight highlight = highlights[i];
            datas[i] = new UriConverter.RequestData(highlight.id, highlight.range);
        }
        mHighlightUriConverter.request(type, datas, keepCfiRequest, new UriConverter.Callback() {
            @Override
            public void onConverted(final UriConverter.ResponseData[] datas1) {
                if(mMarsView == null || datas1 == null) {
                    BookPageView.accept(callback, false);
                    return;
                }

                // Counted first so validHighlights can be sized exactly. For example, three
                // requests where only the first and third get a CFI give validCfiCount 2.
                int validCfiCount = 0;
                for(UriConverter.ResponseData data1 : datas1) {
                    if(data1.mCfi != null) {
                        validCfiCount++;
                    }
                }

                if(validCfiCount == 0) {
                    BookPageView.accept(callback, false);
                    return;
                }

                // j packs the converted highlights densely while i keeps the original position. In
                // the example above, validHighlights becomes highlight 0 and highlight 2, each
                // carrying its new CFI as its range.
                final TextHighlight[] validHighlights = new TextHighlight[validCfiCount];
                for(int i = 0, j = 0; i < datas.length; i++) {
                    String cfi = datas1[i].mCfi;
                    if(cfi != null) {
                        TextHighlight highlight = highlights[i];
                        validHighlights[j] = new TextHighlight(highlight.id, cfi, highlight.type, highlight.color);
                        j++;
                    }
                }
                // Marker を登録
                final ArrayList<Marker> markers = convertMarkers(Arrays.asList(validHighlights));
                mMarsView.setMarkers(markers);

                // With no text fetch, success means every highlight converted. Three requested and
                // two converted reports false, even though the two markers stay registered.
                if(stopTextRequest) {
                    boolean success = (highlights.length == validCfiCount);
                    BookPageView.accept(callback, success);
                } else {
                    // Shared mutable state for the asynchronous text callbacks. texts is indexed
                    // by original position, and the one-element arrays act as a counter and a
                    // failure flag that the anonymous class can change.
                    final String[] texts = new String[datas1.length];
                    final int[] numGotText = new int[1];
                    final boolean[] failed = new boolean[]{false};
                    for(int i = 0; i < datas1.length; i++) {
                        if(datas1[i].mCfi != null) {
                            final int j = i;
                            ResultCallback<String> cb = new ResultCallback<String>() {
                                @Override
                                public void accept(String result) {
                                    handleTextHighlightResponse(texts, j, failed, numGotText, validHighlights, highlights, datas1, callback, result);
                                }
                            };
                            // The CFI is wrapped as a "#" fragment because requestTextForRange
                            // returns null for any string that does not start with "#".
                            requestTextForRange(Uri.parse("#" + datas1[j].mCfi), cb);
                        }
                    }
                }
            }
        });
    }

    /**
     * Maps the public animation type onto whichever view exists. On a MarsView, SCROLL has no case
     * and falls to SLIDE. On a BookView only SCROLL and SLIDE exist, and a TOP_TO_BOTTOM book
     * forces SCROLL whatever was chosen.
     */
    private void applyPageAnimationType() {
        if(mMarsView != null) {
            switch(mPageAnimationType) {
                case SLIDE:
                    mMarsView.setPageTransitionAnimation(MarsView.PageTransitionAnimation.SLIDE);
                    break;
                case CURL:
                    mMarsView.setPageTransitionAnimation(MarsView.PageTransitionAnimation.CURL);
                    break;
                case FADE:
                    mMarsView.setPageTransitionAnimation(MarsView.PageTransitionAnimation.FADE);
                    break;
                default:
                    mMarsView.setPageTransitionAnimation(MarsView.PageTransitionAnimation.SLIDE);
            }
        } else if(mCgvView != null) {
            if(mContentScrollDirection == ContentScrollDirection.TOP_TO_BOTTOM) {
                mCgvView.setPageTransitionAnimation(BookView.PageTransitionAnimation.SCROLL);
            } else {
                switch(mPageAnimationType) {
                    case SCROLL:
                        mCgvView.setPageTransitionAnimation(BookView.PageTransitionAnimation.SCROLL);
                        break;
                    default:
                        mCgvView.setPageTransitionAnimation(BookView.PageTransitionAnimation.SLIDE);
                }
            }
        }
    }

    /**
     * Translates the gesture setting one-to-one into the live view's own enum. The default
     * branches fall back to FLICK_AND_SWIPE for any value not listed. With no view open, the
     * setting is only stored and is applied later by the init methods.
     */
    private void applyPageChangingGesture() {
        if(mMarsView != null) {
            switch(mPageChangingGesture) {
                case FLICK_AND_SWIPE:
                    mMarsView.setPageChangingGesture(MarsView.PageChangingGesture.FLICK_AND_SWIPE);
                    break;
                case FLICK:
                    mMarsView.setPageChangingGesture(MarsView.PageChangingGesture.FLICK);
                    break;
                case SWIPE:
                    mMarsView.setPageChangingGesture(MarsView.PageChangingGesture.SWIPE);
                    break;
                case DISABLE:
                    mMarsView.setPageChangingGesture(MarsView.PageChangingGesture.DISABLE);
                    break;
                default:
                    mMarsView.setPageChangingGesture(MarsView.PageChangingGesture.FLICK_AND_SWIPE);
            }
        } else if(mCgvView != null) {
            switch(mPageChangingGesture) {
                case FLICK_AND_SWIPE:
                    mCgvView.setPageChangingGesture(BookView.PageChangingGesture.FLICK_AND_SWIPE);
                    break;
                case FLICK:
                    mCgvView.setPageChangingGesture(BookView.PageChangingGesture.FLICK);
                    break;
                case SWIPE:
                    mCgvView.setPageChangingGesture(BookView.PageChangingGesture.SWIPE);
                    break;
                case DISABLE:
                    mCgvView.setPageChangingGesture(BookView.PageChangingGesture.DISABLE);
                    break;
                default:
                    mCgvView.setPageChangingGesture(BookView.PageChangingGesture.FLICK_AND_SWIPE);
            }
        }
    }

    /**
     * Splits each packed ARGB int into channels, because the MarsView marker takes a ContentColor.
     * For example, Color.argb(128, 255, 153, 0) becomes alpha 128, red 255, green 153 and blue 0.
     * The range is passed through unchanged.
     */
    @NonNull
    private ArrayList<Marker> convertMarkers(@NonNull List<TextHighlight> highlights) {
        final ArrayList<Marker> list = new ArrayList<>(highlights.size());
        for (TextHighlight highlight : highlights) {
            list.add(new Marker(highlight.id, highlight.range, ContentColor.fromArgb(Color.alpha(highlight.color), Color.red(highlight.color), Color.green(highlight.color), Color.blue(highlight.color))));
        }
        return list;
    }

    /**
     * Shorthand for the sorting variant. For example, zero-based [3, 2] becomes [3, 4].
     */
    @NonNull
    static int[] convertPageNumbersFromIndexes(@NonNull List<Integer> indexes) {
        return convertPageNumbersFromIndexes(indexes, true);
    }

    /**
     * Adds one to each zero-based index. With needSort the result is ascending, so Arrays.equals
     * in the page-change listener compares page sets regardless of the order in which the view
     * listed them.
     */
    @NonNull
    static int[] convertPageNumbersFromIndexes(@NonNull List<Integer> indexes, boolean needSort) {
        int[] ret = new int[indexes.size()];
        for(int i = 0, N = indexes.size(); i < N; i++) {
            ret[i] = indexes.get(i)+1;
        }
        if(needSort) {
            Arrays.sort(ret);
        }
        return ret;
    }

    /**
     * Copies the values as they are, unlike convertPageNumbersFromIndexes, which adds one.
     */
    @NonNull
    static int[] toArray(@NonNull List<Integer> list) {
        int[] ret = new int[list.size()];
        for(int i = 0, N = list.size(); i < N; i++) {
            ret[i] = list.get(i);
        }
        return ret;
    }

    /**
     * Builds BookView blank-page entries named "advertisement-" plus the deployment id. A
     * deployment with afterPage above -2 is placed at zero-based afterPage - 1, so afterPage 0
     * gives -1 and afterPage 5 gives 4. The first deployment with afterPage -2 is inserted at the
     * front with -2. Later -2 entries and any value below -2 are dropped, and null input returns
     * null.
     */
    private BlankPageData[] convertToCgvBlankPageData(final AdvertisementDeployment[] advertisementDeployments) {
        if (advertisementDeployments == null) {
            return null;
        }

        final ArrayList<BlankPageData> bpdList = new ArrayList<>();
        boolean foundCover = false;
        for(final AdvertisementDeployment advertisementDeployment : advertisementDeployments) {
            if(advertisementDeployment.afterPage > -2) {
                bpdList.add(new BlankPageData("advertisement-" + advertisementDeployment.id, advertisementDeployment.afterPage - 1));
            } else if(advertisementDeployment.afterPage == -2 && !foundCover) {
                foundCover = true;
                bpdList.add(0, new BlankPageData("advertisement-" + advertisementDeployment.id, -2));
            }
        }
        final BlankPageData[] bpdArray = new BlankPageData[bpdList.size()];
        return bpdList.toArray(bpdArray);
    }

    @NonNull
    private static BookView.PageDrawingStyle convertToPageDrawingStyle(@NonNull DrawingColor drawingColor) {
        switch (drawingColor) {
            case BACKGROUND_COLOR:
                return BookView.PageDrawingStyle.PER_LAYER;
            default:
                return BookView.PageDrawingStyle.ALL_AT_ONCE;
        }
    }

    /**
     * A negative configured size means automatic: half the top margin. Otherwise the size is
     * capped at 90% of the top margin. With a top margin of 40, a size of -1 gives 20, a size of
     * 50 gives 36, and a size of 12 stays 12.
     */
    private float calculateHeaderTextSize() {
        float headerSize = mConfiguration.getHeaderTextSize();
        float maxSize = mConfiguration.getMargin().top * 0.9f;
        if(headerSize < 0) {
            return mConfiguration.getMargin().top * 0.5f;
        } else {
            return Math.min(headerSize, maxSize);
        }
    }

    /**
     * First drops the startSearch callback, which reports ERROR to any pending one, and then fails
     * every per-call focus listener. The list is copied and cleared before notifying, so a
     * callback that starts a new searchNext adds to a fresh list and is not failed in this same
     * pass.
     */
    private void clearSearchListeners() {
        mSearchStateListener.setSearchCallback(null);
        ArrayList<SearchFocusChangeListener> tmp = new ArrayList<>(mSearchFocusChangeListenerList);
        mSearchFocusChangeListenerList.clear();
        for(SearchFocusChangeListener listener : tmp) {
            listener.notifyFocusChangeError();
        }
    }

    /**
     * CgvView を破棄します。
     */
    private void destroyCgvView() {
        // Pause, destroy, detach and null, in that order. Afterwards every mCgvView test in this
        // class falls through to its next branch.
        if(mCgvView != null) {
            mCgvView.onPause();
            mCgvView.destroy();
            removeView(mCgvView);
            mCgvView = null;
        }
    }

    /**
     * MarsView を破棄します。
     */
    private void destroyMarsView() {
        // The MarsView is destroyed before being removed and nulled. Callbacks that arrive later
        // and check mMarsView see null and report failure.
        if(mMarsView != null) {
            mMarsView.destroy();
            removeView(mMarsView);
            mMarsView = null;
        }
    }

    /**
     * @param uri 取得対象のリファレンス。
     * @return ページインデックス。見つからない場合は -1
     */
    private int getPageIndexAtCgvReference(@NonNull final Uri uri) {
        // Resolves three URI forms in turn. A spine-index URI is mapped through the
        // dynamic-advertisement table. A char-index URI uses its spine index directly after a
        // range check. Anything else is normalised and looked up first as a CFI and then as a
        // location. Every failure returns -1.
        if (mCgvView == null) {
            return -1;
        }
        if (UriUtils.isSpineIndex(uri.toString())) {
            int spineIndex = UriUtils.convertToPageNumberFromSpineIndex(uri.toString());
            // Spine-index page numbers are one-based, so 0 or below cannot name a page.
            if (spineIndex < 1) {
                return -1;
            }
            // Converts a page number counted without dynamic-advertisement items into the
            // displayed page number recorded by updateDynamicAdvertisement, then makes it
            // zero-based.
            int pageNumber = mDynamicAdvertisementManager.getPageNumberWithOriginalPageNumber(spineIndex);
            return pageNumber - 1;
        }
        else {
            final MarsView.CharIndexContainer charIndexContainer = UriUtils.convertToCharIndexContainer(uri.toString());
            if (charIndexContainer != null) {
                // The upper bound is the page count without blank pages. An index at or beyond it
                // returns -1 instead of being passed on.
                if (charIndexContainer.spineIndex < 0 || charIndexContainer.spineIndex >= mCgvView.getPageCountWithoutBlankPage()) {
                    return -1;
                }
                return charIndexContainer.spineIndex;
            }
            Uri normalizedUri = UriUtils.normalizeUri(uri);
            if(normalizedUri == null) {
                return -1;
            }
            String cgvUri = UriUtils.convertCgvUri(normalizedUri);
            int pageIndex = mCgvView.getPageIndexFromCfi(cgvUri);
            // When the CFI lookup returns -1, the same converted string gets a second try as a
            // location.
            if(pageIndex == -1) {
                pageIndex = mCgvView.getPageIndexFromLocation(cgvUri);
            }
            return pageIndex;
        }
    }

    /**
     * Converts a span-format or DOM-position URI to a CFI with the shared page-jump converter,
     * then calls goPageAtReference again with the result as a "#" fragment. The callback gets
     * false if no converter exists, if the conversion yields null, or if the MarsView is gone by
     * the time the answer arrives.
     */
    private void goPageAtReferenceUsingUriConverter(@NonNull final UriConverter.Type type, @NonNull final Uri uri, @Nullable final ResultCallback<Boolean> cb) {
        if(mPageJumpUriConverter == null) {
            accept(cb, false);
            return;
        }
        mPageJumpUriConverter.request(type, uri.toString(), new ResultCallback<String>() {
            @Override
            public void accept(String result) {
                if(mMarsView == null || result == null) {
                    BookPageView.accept(cb, false);
                } else {
                    goPageAtReference(Uri.parse("#" + result), cb);
                }
            }
        });
    }

    /**
     * Static entry point that passes one text result to the given view's
     * handleTextHighlightResponse, using the same shared arrays.
     */
    static void forwardTextHighlightResponse(BookPageView view, String[] texts, int j, boolean[] failed, int[] numGotText,
            TextHighlight[] validHighlights, TextHighlight[] highlights, UriConverter.ResponseData[] datas, ResultCallback<Boolean> callback, String text) {
        view.handleTextHighlightResponse(texts, j, failed, numGotText, validHighlights, highlights, datas, callback, text);
    }

    /**
     * Collects one text result per converted highlight. A null text is stored as "" and marks the
     * whole batch failed. When the counter reaches the number of converted highlights, each
     * converted original highlight is stored with its text, keeping its original range rather than
     * the CFI. Example: with two converted, where the first returns "abc" and the second null,
     * both are stored, the second with "", and the callback gets false.
     */
    private void handleTextHighlightResponse(
            String[] texts, int j, boolean[] failed, int[] numGotText,
            TextHighlight[] validHighlights, TextHighlight[] highlights, UriConverter.ResponseData[] datas, final ResultCallback<Boolean> callback, String text) {
        if(text != null) {
            texts[j] = text;
        } else {
            texts[j] = "";
            failed[0] = true;
        }
        numGotText[0]++;
        if(numGotText[0] == validHighlights.length) {
            for(int i = 0; i < highlights.length; i++) {
                if(datas[i].mCfi != null) {
                    mTextHighlightSet.addHighlight(highlights[i], texts[i]);
                }
            }
            boolean success = !failed[0];
            accept(callback, success);
        }
    }

    /**
     * Configuration の設定とコンテンツのメタデータに従って、外部プレーヤーを使用するかどうかを判定します。
     * @param type Configuration の設定でプレイヤーの種類を指定
     * @return 外部プレーヤーを使用するかどうか
     */
    private boolean isUsingExternalPlayer(@NonNull final Configuration.MediaPlayerType type) {
        // EXTERNAL_ALWAYS gives true. DEPEND_ON_CONTENTS follows the metadata flag that openBook
        // sets. Every other type gives false.
        return type == Configuration.MediaPlayerType.EXTERNAL_ALWAYS || (type == Configuration.MediaPlayerType.DEPEND_ON_CONTENTS && mIsEnableMediaPlayerByMetaData);
    }

    /**
     * ビューが横長かどうかを調べます。
     * @return 幅が高さより大きい場合に true
     */
    private boolean isLandscape() {
        // A square view counts as portrait. This decides two-page spreads and the fit-width scale
        // in landscape.
        return getWidth() > getHeight();
    }

    /**
     * Runs at the end of initMarsView, before open. A pending cache is applied only if its version
     * is accepted and it decodes. Either way it becomes the current book's cache and the pending
     * slot is emptied, so each pending cache is used by one open only.
     */
    private void loadPageCountsCache() {
        if(mMarsView != null && mCacheForNextOpen != null) {
            if (CacheDecoder.hasApplicableCacheVersion(mCacheForNextOpen)) {
                final PageCountCache[] caches = CacheDecoder.decode(mCacheForNextOpen);
                if (caches != null) {
                    mMarsView.setPageCountCaches(caches);
                }
            }
            mCacheForCurrentBook = mCacheForNextOpen;
            mCacheForNextOpen = null;
        }
    }

    /**
     * Appends an asset text file line by line, ending each line with '\n'. A missing or unreadable
     * asset is rethrown as a RuntimeException, so setJavaScriptResources and initMarsView do not
     * finish.
     */
    private void loadScript(@NonNull final StringBuilder stringBuilder, @NonNull final String path) {
        try (final BufferedReader br = new BufferedReader(new InputStreamReader(getContext().getAssets().open(path)))) {
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line).append('\n');
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 現在のCGVのページ位置に基づいて,{@link BookPageView.OnPageChangedListenerImpl#onPageChanged}を呼び出します。
     */
    private void notifyCgvPageChanged() {
        // Called when the BookView reaches READY. The first and last flags test whether page index
        // 0 or the last index is among those shown. forceNotification true makes the page-set
        // comparison run even under SCROLL, so an unchanged page set after a relayout sends no
        // event.
        if(mCgvView == null) {
            return;
        }
        final int pageIndex = mCgvView.getCurrentPageIndex();
        final List<Integer> pageIndexes = mCgvView.getCurrentPageIndexes();
        if(pageIndexes == null) {
            return;
        }
        final boolean isFirst = pageIndexes.contains(0);
        final boolean isLast = pageIndexes.contains(mCgvView.getPageCount()-1);
        mOnPageChangedListenerImpl.onPageChanged(pageIndex, pageIndexes, isFirst, isLast, true);
    }

    /**
     * Errors are dropped when no listener is set.
     */
    private void onError(@NonNull final ViewerError e) {
        if(mViewerErrorListener != null) {
            mViewerErrorListener.onError(e);
        }
    }

    /**
     * 内部プレーヤーで現在メディアが再生中ならば、再生を停止することを指示します。
     */
    private void pauseInternalMediaIfNecessary() {
        // Sends a pause script to the content that sent the last "internal-play" message.
        // Resetting the id means repeated onStop calls send the script only once per play message.
        if (mJsMessageIdForInternalPlayer >= 0 && mMarsView != null) {
            mMarsView.executeJavaScript(mJsMessageIdForInternalPlayer, "_PUBLUS_READER.pauseInternalMedia();");
            mJsMessageIdForInternalPlayer = -1;
        }
    }

    /**
     * Works in two steps: the span-format range becomes a CFI range, and then requestTextForRange
     * is called again with a "#" prefix. A missing converter, a null result or a closed MarsView
     * gives null.
     */
    private void requestTextForRangeUsingSpanFormat(@NonNull final String spanFormatRangeCfi, @NonNull final ResultCallback<String> cb) {
        if(mSpanFormatConverter == null) {
            accept(cb, null);
            return;
        }

        mSpanFormatConverter.requestCfiFromSpanFormat(spanFormatRangeCfi, new ResultCallback<String>() {
            @Override
            public void accept(String cfiRangeWithoutMark) {
                if(mMarsView == null || cfiRangeWithoutMark == null) {
                    BookPageView.accept(cb, null);
                } else {
                    requestTextForRange(Uri.parse("#" + cfiRangeWithoutMark), cb);
                }
            }
        });
    }

    /**
     * Opens a fixed-layout container in a new BookView. Analysis start is announced before the
     * book is read, so a CgvError sends the error and then a finished(false), which keeps start
     * and finish paired.
     */
    private void openBook(@NonNull final AbstractFixedLayoutContainer container, final Uri startUri) {
        mOnAnalysisListenerNotifier.notifyOnAnalysisStartedIfNeeded(true);
        final Book book;
        try {
            book = container.getBook();
        } catch (CgvError e) {
            onError(new ViewerError(ViewerError.ErrorType.valueOf(e), e));
            mOnAnalysisListenerNotifier.notifyOnAnalysisFinishedIfNeeded(false);
            return;
        }

        // Example: a book of 120 pages with a preview count of 10 gets range (0, 10). With no
        // preview limit and a deployment registered under -2, it gets (0, 119). Otherwise it gets
        // (0, 120). A preview count at or above the page count is ignored.
        int contentsPreviewPageCount = mConfiguration.getContentsPreviewPageCount();
        if (contentsPreviewPageCount > 0 && contentsPreviewPageCount < book.getPageCount()) {
            book.setReadingRange(0, contentsPreviewPageCount);
        } else if(book.getPageCount() > 1 && mAdvertisementManager != null && mAdvertisementManager.getAdvertisement(-2) != null) {
            book.setReadingRange(0, book.getPageCount() - 1);
        } else {
            book.setReadingRange(0, book.getPageCount());
        }
        updateDefaultLayout(book);

        // Only fixed-layout EPUB containers fill the dynamic-advertisement table, which the
        // spine-index branch below and getPageIndexAtCgvReference use.
        if (container instanceof AbstractFixedLayoutEpubContainer) {
            updateDynamicAdvertisement((AbstractFixedLayoutEpubContainer)container);
        }
        Publication publication = container.getPublication();
        // Set before initCgvView, because applyPageAnimationType and updateCgvConfiguration read
        // it there.
        if(publication instanceof EpubPublication) {
            mContentScrollDirection = ((EpubPublication)publication).getContentScrollDirection();
        }
        // All stored settings are applied inside initCgvView before setContent. A spine-index
        // start is clamped to page 1 or later and mapped through the advertisement table; other
        // URIs are converted to the BookView form.
        if(startUri == null) {
            initCgvView().setContent(book);
        } else {
            if (UriUtils.isSpineIndex(startUri.toString())) {
                int spineIndex = UriUtils.convertToPageNumberFromSpineIndex(startUri.toString());
                if (spineIndex < 1) {
                    spineIndex = 1;
                }
                int pageNumber = mDynamicAdvertisementManager.getPageNumberWithOriginalPageNumber(spineIndex);
                initCgvView().setContent(book, pageNumber - 1);
            } else {
                String convertCgvUri = UriUtils.convertCgvUri(startUri);
                initCgvView().setContent(book, convertCgvUri);
            }
        }
    }

    /**
     * Builds the script injected into content documents: a namespace object, the list of media
     * kinds handed to an external player, and then the media-controller asset. Example: external
     * audio only gives ['audio'], both give ['audio', 'video'], and neither gives []. The message
     * listener is set before the script is injected.
     */
    private void setJavaScriptResources() {
        if (mMarsView == null) return;
        final boolean usingExternalAudioPlayer = isUsingExternalPlayer(mConfiguration.getAudioPlayerType());
        final boolean usingExternalVideoPlayer = isUsingExternalPlayer(mConfiguration.getVideoPlayerType());
        final StringBuilder mc = new StringBuilder();
        mc.append("var _PUBLUS_READER = {};\n");
        mc.append("_PUBLUS_READER.externalPlayerMedia = [");
        if (usingExternalAudioPlayer || usingExternalVideoPlayer) {
            if (usingExternalAudioPlayer) {
                mc.append("'audio'");
            }
            if (usingExternalVideoPlayer) {
                if (usingExternalAudioPlayer) {
                    mc.append(", ");
                }
                mc.append("'video'");
            }
        }
        mc.append("];\n");
        loadScript(mc, "publus_reader/media_controller.js");

        mMarsView.setJavaScriptMessageListener(mJavaScriptMessageListener);
        mMarsView.setInjectingJavaScript(mc.toString());
    }

    /**
     * 検索処理のコールバックを登録します。
     * @param cb 検索処理の終了を受け取るコールバック
     */
    private void setStartSearchCallback(@NonNull final ResultCallback<SearchResult> cb) {
        if (mMarsView == null) {
            return;
        }
        mSearchStateListener.setSearchCallback(cb);
    }

    /**
     * Compares loopers, so calls from any background thread throw IllegalStateException. Only the
     * public openBook checks this.
     */
    private static void throwIfNotOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("BookPageView must be invoked from the main thread.");
        }
    }

    /**
     * Pushes the Configuration into the BookView. It runs at creation and on every
     * requestAnalysis, whose relayout then applies it. Without a BookView it returns at once.
     */
    private void updateCgvConfiguration() {
        if(mCgvView == null) {
            return;
        }
        updateDefaultLayout(mCgvView.getBook());

        // SINGLE shows one page fitted to the centre. SINGLE_SCROLLABLE also shows one page but
        // fits the width in landscape. Any other value pairs pages only in landscape.
        switch (mConfiguration.getLandscapeSyntheticSpread()) {
            case SINGLE:
                mCgvView.setLayoutMode(false, BookView.ScaleType.FIT_CENTER);
                break;
            case SINGLE_SCROLLABLE:
                mCgvView.setLayoutMode(false, isLandscape() ? BookView.ScaleType.FIT_WIDTH : BookView.ScaleType.FIT_CENTER);
                break;
            default:
                mCgvView.setLayoutMode(isLandscape(), BookView.ScaleType.FIT_CENTER);
                break;
        }

        // A TOP_TO_BOTTOM book scrolls vertically with no page gap, whatever the configured
        // alignment and spacing are.
        final Axis pageAlignmentDirection = (mContentScrollDirection == ContentScrollDirection.TOP_TO_BOTTOM ? Axis.VERTICAL : mConfiguration.getPageAlignmentDirection());
        mCgvView.setVerticalScroll(pageAlignmentDirection == Axis.VERTICAL);
        {
            final int pageGap = (mContentScrollDirection == ContentScrollDirection.TOP_TO_BOTTOM ? 0 : mConfiguration.getInterpageSpace());
            mCgvView.setPageGap(pageGap);
        }
        mCgvView.setBackgroundColor(mConfiguration.getBlankSpaceColor());
        mCgvView.setPageLayoutAreaBackgroundColor(mConfiguration.getBackgroundColor());
        // The gutter is drawn at scale 1 only for VISIBLE; every other mode uses scale 0.
        mCgvView.setGutterScale(mConfiguration.getGutterDisplayMode() == Configuration.GutterDisplayMode.VISIBLE ? 1.0f : 0);
        mCgvView.setLockScrollDirection(mConfiguration.getLockScrollDirection());
        final Bitmap loadingImage = mConfiguration.getLoadingImage();

        // The loading image becomes the only error image, at index 0, which OnErrorListenerImpl
        // uses for I/O errors. Without a loading image, error images are turned off in that
        // listener too.
        if(loadingImage != null) {
            mCgvView.setErrorImages(new Bitmap[]{loadingImage});
            mOnErrorListenerImpl.setErrorImageEnabled(true);
        } else {
            mCgvView.setErrorImages(null);
            mOnErrorListenerImpl.setErrorImageEnabled(false);
        }
    }

    /**
     * Applies the scroll-indicator settings that both renderers share. It runs in both init
     * methods and in requestAnalysis.
     */
    private void updateCommonConfiguration() {
        mScrollIndicatorView.setVerticalScrollIndicator(mConfiguration.getVerticalScrollIndicator());
        mScrollIndicatorView.setHorizontalScrollIndicator(mConfiguration.getHorizontalScrollIndicator());
    }

    /**
     * DEFAULT sets the book's default layout to null. An unlisted value leaves the layout
     * unchanged, and a null book does nothing.
     */
    private void updateDefaultLayout(@Nullable final Book book) {
        if (book == null) {
            return;
        }
        switch (mConfiguration.getDefaultPageLayout()) {
            case LEFT:
                book.setDefaultLayout(SheetLayout.LEFT);
                break;
            case RIGHT:
                book.setDefaultLayout(SheetLayout.RIGHT);
                break;
            case CENTER:
                book.setDefaultLayout(SheetLayout.CENTER);
                break;
            case DEFAULT:
                book.setDefaultLayout(null);
                break;
            default:
                break;
        }
    }

    /**
     * Walks the spine once. An item with a dynamic advertisement is registered at its one-based
     * spine position, and every other item gets the next page number counted without
     * advertisements. Example: a spine [A, ad, B] registers the ad at 2 and maps page 1 to spine 1
     * and page 2 to spine 3.
     */
    private void updateDynamicAdvertisement(@NonNull final AbstractFixedLayoutEpubContainer container) {
        int pageNum = 1;
        if (container.getPublication() == null) {
            return;
        }
        SpineItemRef[] spineItemRefs = container.getPublication().getSpineList();
        for (int i = 0; i < spineItemRefs.length; i++) {
            if (spineItemRefs[i].getDynamicAdvertisement() != null) {
                mDynamicAdvertisementManager.setDynamicAdvertisement(i + 1, spineItemRefs[i].getDynamicAdvertisement());
            } else {
                mDynamicAdvertisementManager.setPageNumberWithoutAdvertisement(pageNum, i + 1);
                pageNum++;
            }
        }
    }

    /**
     * {@link MarsView#setMediaPlaybackPolicy(MediaPlaybackPolicy)} で設定する値を MediaPlayingType に従って作成します。
     */
    private void updateMediaPlaybackPolicy() {
        // Only the on-transition flags depend on the playing types; pausing in non-front items and
        // on relayout is always on. Example: audio PAUSE_ON_FILE_CHANGE with video
        // PAUSE_ON_PAGE_CHANGE pauses video but not audio on a page transition.
        if(mMarsView == null) {
            return;
        }
        final MediaPlaybackPolicy policy = mMediaPlaybackPolicy;
        policy.pauseAudioOnTransition = mAudioPlayingType != MediaPlayingType.PAUSE_ON_FILE_CHANGE;
        policy.pauseAudioInNonFrontItem = true;
        policy.pauseAudioOnRelayout = true;
        policy.pauseVideoOnTransition = mVideoPlayingType != MediaPlayingType.PAUSE_ON_FILE_CHANGE;
        policy.pauseVideoInNonFrontItem = true;
        policy.pauseVideoOnRelayout = true;
        mMarsView.setMediaPlaybackPolicy(policy);
    }

    /**
     * 指定ハイライトを追加します
     * @param highlights 追加するハイライト
     * @param callback ハイライトの追加に成功したかどうかが返ります
     */
    public void addTextHighlights(@NonNull final TextHighlight[] highlights, @Nullable ResultCallback<Boolean> callback) {
        // Treats the ranges as span format and fetches texts, so the callback fires only after the
        // text of every converted range has arrived.
        addTextHighlights(UriConverter.Type.SPAN_FORMAT, highlights, callback, false, false);
    }

    /**
     * スクロールモードに切り替えます
     */
    public void applyVerticalScrollMode() {
        // Sets the SCROLL animation, vertical alignment and zero gap, then applies them. On a
        // MarsView, SCROLL maps to a SLIDE transition, and the vertical alignment turns on
        // vertical scrolling through updateMarsConfiguration.
        setPageAnimationType(PageAnimationType.SCROLL);
        mConfiguration.setPageAlignmentDirection(Axis.VERTICAL);
        mConfiguration.setInterpageSpace(0);
        requestAnalysis();
    }

    /**
     * View が持つリソースを解放します。
     */
    public void destroy() {
        // Returns the view to its unopened state; openBook calls it first. Settings fields, public
        // listeners, mTextHighlightSet and the pending cache slot survive, so they carry over to
        // the next book.
        if(mVideoViewProxy != null) {
            mVideoViewProxy.destroy();
            mVideoViewProxy = null;
        }

        if(mAdvertisementManager != null) {
            mAdvertisementManager.removeAllAdvertisementViews();
        }

        if (mLastMultiTouchEvent != null) {
            mLastMultiTouchEvent.recycle();
            mLastMultiTouchEvent = null;
        }

        // The converters are closed before the MarsView is destroyed. Their late callbacks then
        // see mMarsView as null and report failure.
        if(mHighlightUriConverter != null) {
            mHighlightUriConverter.close();
            mHighlightUriConverter = null;
        }

        if(mPageJumpUriConverter != null) {
            mPageJumpUriConverter.close();
            mPageJumpUriConverter = null;
        }

        if(mSpanFormatConverter != null) {
            mSpanFormatConverter.close();
            mSpanFormatConverter = null;
        }
        destroyMarsView();
        destroyCgvView();

        // Clears per-book state, so the next book starts with fresh page-change history, scroll
        // sheet ids and advertisement tables. The analyzing flag is left alone, so a pending
        // finish notice can still be sent.
        mReservationsAfterAnalyzing.clear();
        mOnPageChangedListenerImpl.clearAll();
        mScrollIndicatorView.forgetSheetIds();
        mSearchFocusChangeListenerList.clear();
        mCacheForCurrentBook = null;
        mDynamicAdvertisementManager.clear();
        mLinkHighlightManager.reset();
        mContentScrollDirection = null;
        mSelectionQuads = null;
        mSelectionHandleView.clearHandle();
    }

    /**
     * Sends touches to the link highlighter for a BookView and dispatches them normally. It also
     * keeps a copy of multi-pointer events for pinch callbacks and, on ACTION_UP, refreshes link
     * highlights from the current page statuses.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(mCgvView != null) {
            mLinkHighlightManager.onTouchEvent(ev);
        }

        boolean result = super.dispatchTouchEvent(ev);
        // MotionEvent.obtain copies the event so the copy can outlive ev, which belongs to the
        // caller. The previous copy is recycled first so only one is held.
        if(ev.getPointerCount() >= 2) {
            if(mLastMultiTouchEvent != null) {
                mLastMultiTouchEvent.recycle();
                mLastMultiTouchEvent = null;
            }
            mLastMultiTouchEvent = MotionEvent.obtain(ev);
        }

        if(!result && ev.getAction() == MotionEvent.ACTION_MOVE) {
            // MOVE が処理されなかった場合は DOWN として送り直します
            MotionEvent newEvent = MotionEvent.obtain(ev);
            newEvent.setAction(MotionEvent.ACTION_DOWN);
            super.dispatchTouchEvent(newEvent);
        }

        if(mCgvView != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                final List<BookView.PageStatus> pageStatuses = mCgvView.getCurrentPageStatuses();
                if (pageStatuses != null) {
                    mLinkHighlightManager.updateLinkHighlightView(pageStatuses, mCgvView.isAnimating());
                }
            }
        }

        return result;
    }

    /**
     * 現在実行中の検索をキャンセルします。
     */
    public void endSearch() {
        // Clears the matches and fails any pending callbacks with ERROR. Without a MarsView this
        // does nothing.
        if (mMarsView != null) {
            mMarsView.clearSearch();
            clearSearchListeners();
        }
    }

    /**
     * 選択処理を終了します。
     */
    public void endSelection() {
        // Selection exists only on a MarsView, so this clears only an active selection there.
        if (mMarsView != null && isSelecting()) {
            mMarsView.clearSelection();
        }
    }

    /**
     * 広告デプロイメントの配列を取得します。
     * @return 広告デプロイメントの配列
     */
    @NonNull
    public AdvertisementDeployment[] getAdvertisementDeployments()
    {
        // Returns an empty array rather than null when no advertisement manager exists.
        if(mAdvertisementManager == null) {
            return new AdvertisementDeployment[0];
        }
        return mAdvertisementManager.getAdvertisementDeployments();
    }

    /**
     * 広告の表示方法を示すAdvertisementViewProviderを取得します。
     *
     * @see AdvertisementViewProvider
     *
     * @return 広告の表示方法
     */
    @Nullable
    public AdvertisementViewProvider getAdvertisementViewProvider() {
        return mAdvertisementViewProvider;
    }

    /**
     * 再設定 or セットしたものの取得用のメソッド
     *
     * @return 再設定 or セットしたもの
     */
    @Nullable
    public AnalysisListener getAnalysisListener() {
        return mAnalysisListener;
    }

    /**
     * @return Audioの再生区切り
     */
    @NonNull
    public MediaPlayingType getAudioPlayingType() {
        return mAudioPlayingType;
    }

    /**
     * Cache の内容をエンコードされた文字列で取得します。
     * @return エンコードされたキャッシュデータ
     */
    @Nullable
    public String getCacheData() {
        // Prefers the current book's cache and falls back to data still waiting for the next open.
        // It is null when neither slot holds data.
        return mCacheForCurrentBook == null ? mCacheForNextOpen : mCacheForCurrentBook;
    }

    /**
     * 設定したConfigurationを取得します。
     * @return 設定したConfiguration
     */
    @NonNull
    public Configuration getConfiguration() {
        return mConfiguration;
    }

    /**
     * 登録した CurlAnimationDuration の値を返します。
     *
     * @return アニメーションの速さ(ms)
     */
    public int getCurlAnimationDuration() {
        return mCurlAnimationDuration;
    }

    /**
     * 現在表示中のページを指すページ番号の配列を返します。
     * @return 1から始まるページ番号
     */
    @Nullable
    public int[] getCurrentPageNumbers() {
        // Page numbers are one-based and ascending. The BookView path returns null while analysis
        // is in progress. The result is also null when no view exists or the view reports no
        // pages.
        int[] result = null;
        if(mMarsView != null) {
            final List<Integer> pageNumbers = mMarsView.getCurrentPageIndexes();
            if(pageNumbers != null) {
                result = convertPageNumbersFromIndexes(pageNumbers);
            }
        } else if(mCgvView != null) {
            if(isAnalyzing()) {
                return null;
            }
            final List<Integer> pageNumbers = mCgvView.getCurrentPageIndexes();
            if(pageNumbers != null) {
                result = convertPageNumbersFromIndexes(pageNumbers);
            }
        }
        return result;
    }

    /**
     * 再設定 or セットしたものの取得用のメソッド
     *
     * @return 再設定 or セットしたもの
     */
    @Nullable
    public CustomViewListener getCustomViewListener() {
        return mCustomViewListener;
    }

    /**
     * 再設定 or セットしたものの取得用のメソッド
     *
     * @return 再設定 or セットしたもの
     */
    @Nullable
    public VideoPosterProvider getDefaultVideoPosterProvider() {
        return mDefaultVideoPosterProvider;
    }

    /**
     * @return ページ描画時のリスナ
     */
    @Nullable
    public DrawListener getDrawListener() {
        return mDrawListener;
    }

    /**
     * @return ロード中の描画色の指定
     */
    @NonNull
    public DrawingColor getDrawingColorOnLoading() {
        return mDrawingColor;
    }

    /**
     * 再設定 or セットしたものの取得用のメソッド
     *
     * @return 再設定 or セットしたもの
     */
    @Nullable
    public EndOfBookListener getEndOfBookListener() {
        return mEndOfBookListener;
    }

    /**
     * @return 選択処理の終端のハンドル
     */
    @Nullable
    public SelectionHandle getEndSelectionHandle() {
        return mEndSelectionHandle;
    }

    /**
     * @return 独自のMediaPlayerとの連携部分のリスナ
     */
    @Nullable
    public ExternalMediaPlayerListener getExternalMediaPlayerListener() {
        return mExternalMediaPlayerListener;
    }

    /**
     * ファイルのスクランブル解除に使用する key の取得用のメソッド
     *
     * @return ファイルのスクランブル解除に使用する key
     */
    public int getFileScrambleKey() {
        return mFileScrambleKey;
    }

    /**
     * 再設定 or セットしたものの取得用のメソッド
     *
     * @return 再設定 or セットしたもの
     */
    @Nullable
    public FileScrambleListener getFileScrambleListener() {
        return mFileScrambleListener;
    }

    /**
     * スケールを維持したままページを捲るかどうかを表すフラグの取得用のメソッド
     *
     * @return true:スケールを維持したままページを捲る / false:スケールを維持しない
     */
    public boolean getKeepScale() {
        return mKeepScale;
    }

    @Nullable
    public LinkAreaHighlightViewProvider getLinkAreaHighlightViewProvider() {
        return mLinkHighlightManager.getLinkAreaHighlightViewProvider();
    }

    /**
     * リンクの枠線の色を取得します
     *
     * @return 色
     */
    @ColorInt
    public int getLinkRectColor() {
        return mLinkRectColor;
    }

    /**
     * 再設定 or セットしたものの取得用のメソッド
     *
     * @return 再設定 or セットしたもの
     */
    public float getMaxClampedScale() {
        return mMaxClampedScale;
    }

    /**
     * ページを捲る際のアニメーションの取得用のメソッド
     *
     * @return ページを捲る際アニメーション
     */
    @NonNull
    public PageAnimationType getPageAnimationType() {
        return mPageAnimationType;
    }

    /**
     * @return 本文文字列の選択時のリスナ
     */
    @Nullable
    public SelectionListener getSelectionListener() {
        return mSelectionListener;
    }

    /**
     * @return ページ切り替えでの通知のリスナ
     */
    @Nullable
    public PageChangeListener getPageChangeListener() {
        return mPageChangeListener;
    }

    /**
     * ページ切り替えのジェスチャー種別を返します
     *
     * @return PageChangingGesture
     */
    @NonNull
    public PageChangingGesture getPageChangingGesture() {
        return mPageChangingGesture;
    }

    /**
     * 広告を除いたページ数を取得します。
     * @return ページ数
     */
    public int getPageCountWithoutAdvertisement() {
        // Starts from the total count. For a BookView with an advertisement manager it uses the
        // count without blank pages instead, returning -1 if that is not positive, and then
        // subtracts dynamic-advertisement pages. Example: 52 pages, 2 dynamic ads and no manager
        // give 50. On a MarsView the total is returned unchanged, including -1.
        int count = getTotalPageCount();
        if (mCgvView != null) {
            if (mAdvertisementManager != null) {
                count = mCgvView.getPageCountWithoutBlankPage();
                if(count <= 0) {
                    return -1;
                }
            }
            count -= mDynamicAdvertisementManager.getCountAdvertisementPage();
        }
        return count;
    }

    /**
     * ページ切り替えのしきい値を返します。
     *
     * @return ページ切り替えのしきい値
     */
    public
    @FloatRange
    float getPageTransitionThreshold() {
        return mPageTransitionThreshold;
    }

    /**
     * @return 現在の倍率
     */
    public float getScale() {
        // Returns 1.0 when no book is open.
        if (mMarsView != null) {
            return mMarsView.getZoomScale();
        } else if (mCgvView != null) {
            return mCgvView.getZoomScale();
        } else {
            return 1.0f;
        }
    }

    /**
     * セットしたものの取得用のメソッド
     *
     * @return セットしたもの
     */
    @Nullable
    public ScaleListener getScaleListener() {
        return mScaleListener;
    }

    /**
     * 再設定 or 設定したものの取得用のメソッド
     * @return 再設定 or 設定したもの
     */
    public int getScrollAnimationNextPageCacheExtent() {
        return mScrollAnimationNextPageCacheExtent;
    }

    /**
     * 再設定 or 設定したものの取得用のメソッド
     * @return 再設定 or 設定したもの
     */
    public int getScrollAnimationPreviousPageCacheExtent() {
        return mScrollAnimationPreviousPageCacheExtent;
    }

    /**
     * セットしたものの取得用のメソッド
     *
     * @return セットしたもの
     */
    @Nullable
    public ScrollListener getScrollListener() {
        return mScrollListener;
    }

    /**
     * 現在選択されている範囲を CFI で返します。
     * @return CFI を表す Uri
     */
    @Nullable
    public Uri getSelectionRange() {
        // Only a CFI that holds a range counts; a collapsed position gives null.
        final String cfi = mMarsView != null ? mMarsView.getCfiFromPreviousSelection() : null;
        final boolean hasRange = cfi != null && CfiParser.hasRange(cfi);
        return hasRange ? Uri.parse("#" + cfi) : null;
    }

    /**
     * 現在選択されている範囲の矩形を取得します。
     * @return 矩形
     * @see BookPageView#getSelectionRange() 
     */
    @Nullable
    public RectF getSelectionRect() {
        return mSelectionQuads != null ? QuadWithPage.quadsToContainingRect(mSelectionQuads) : null;
    }

    /**
     * 登録した SlideAnimationDuration の値を返します。
     *
     * @return アニメーションの速さ(ms)
     */
    public int getSlideAnimationDuration() {
        return mSlideAnimationDuration;
    }

    /**
     * @return 選択処理の始端のハンドル
     */
    @Nullable
    public SelectionHandle getStartSelectionHandle() {
        return mStartSelectionHandle;
    }

    /**
     * @return リスナ
     */
    @Nullable
    public TapEventListener getTapEventListener() {
        return mTapEventListener;
    }

    /**
     * 現在のハイライト登録状態を文字列で返します。
     * @return JSON 文字列
     */
    @NonNull
    public String getTextHighlightData() {
        return mTextHighlightSet.toString();
    }

    /**
     * 総ページ数を返します。
     * ページ数が確定していない場合は -1 を返します。
     * 
     * @return ページ数
     */
    public int getTotalPageCount() {
        // On a MarsView the count is capped by a non-zero preview limit, so 200 pages with limit
        // 10 give 10. The BookView count is not capped here. A count of zero or below gives -1.
        if(mMarsView != null && mMarsView.getPageCount() > 0) {
            final int pageCount = mMarsView.getPageCount();
            final int limit = mConfiguration.getContentsPreviewPageCount();
            return (limit != 0 && pageCount > limit) ? limit : pageCount;
        } else if (mCgvView != null && mCgvView.getPageCount() > 0) {
            return mCgvView.getPageCount();
        } else{
            return -1;
        }
    }

    /**
     * @return ローディングビュー
     */
    @Nullable
    public View getVideoLoadingProgressView() {
        return mVideoLoadingView;
    }

    /**
     * @return Videoの再生区切り
     */
    @NonNull
    public MediaPlayingType getVideoPlayingType() {
        return mVideoPlayingType;
    }

    /**
     * @return エラー発生時のリスナ
     */
    @Nullable
    public ViewerErrorListener getViewerErrorListener() {
        return mViewerErrorListener;
    }

    /**
     * 指定した物理方向の隣のページへ移動します
     * @param dir 移動方向を表します
     * @param cb ページへの移動終了を受け取るコールバック
     * @return 移動処理の結果
     */
    public boolean goNeighborPage(@NonNull PhysicalDirection dir, @Nullable ResultCallback<Void> cb) {
        // The MarsView accepts all four physical directions. The BookView accepts only the two
        // along its scroll axis: UP and DOWN when vertical, LEFT and RIGHT otherwise. Any other
        // case calls cb at once with null and returns false. Otherwise cb is passed to the view
        // wrapped as a Runnable.
        if(mMarsView != null) {
            switch (dir) {
                case UP:
                    return mMarsView.goNeighborPage(jp.welvimex.android.mars.core.PhysicalDirection.UP, createScrollAnimationCallback(cb));
                case DOWN:
                    return mMarsView.goNeighborPage(jp.welvimex.android.mars.core.PhysicalDirection.DOWN, createScrollAnimationCallback(cb));
                case LEFT:
                    return mMarsView.goNeighborPage(jp.welvimex.android.mars.core.PhysicalDirection.LEFT, createScrollAnimationCallback(cb));
                case RIGHT:
                    return mMarsView.goNeighborPage(jp.welvimex.android.mars.core.PhysicalDirection.RIGHT, createScrollAnimationCallback(cb));
                default:
                    break;
            }
        } else if(mCgvView != null) {
            final boolean isVertical = mCgvView.isVerticalScroll();
            if(dir == PhysicalDirection.UP && isVertical) {
                return mCgvView.goPreviousSheet(createScrollAnimationCallback(cb));
            } else if(dir == PhysicalDirection.DOWN && isVertical) {
                return mCgvView.goNextSheet(createScrollAnimationCallback(cb));
            } else if(dir == PhysicalDirection.LEFT && !isVertical) {
                return mCgvView.goLeftSheet(createScrollAnimationCallback(cb));
            } else if(dir == PhysicalDirection.RIGHT && !isVertical) {
                return mCgvView.goRightSheet(createScrollAnimationCallback(cb));
            }
        }
        if(cb != null) {
            cb.accept(null);
        }
        return false;
    }

    /**
     * 次ページへ移動します
     * @param cb ページ移動終了を受け取るコールバック
     * @return 移動処理の結果
     */
    public boolean goNextPage(@Nullable ResultCallback<Void> cb) {
        if(mMarsView != null) {
            return mMarsView.goNextPage(createScrollAnimationCallback(cb));
        } else if (mCgvView != null) {
            return mCgvView.goNextSheet(createScrollAnimationCallback(cb));
        } else {
            return false;
        }
    }

    /**
     * ページ番号を指定してページを移動します
     * @param pageNumber ページ番号は 1からカウントします
     * @param cb ページの移動に成功したかどうかを受け取るコールバック
     */
    public void goPageAtNumber(@IntRange final int pageNumber, @Nullable final ResultCallback<Boolean> cb) {
        // Rejects numbers outside 1 to getTotalPageCount, so every number fails while the count is
        // -1. On a MarsView a pending URI-conversion jump is cancelled first so its late answer
        // cannot jump elsewhere. The BookView jumps synchronously, rebuilds link highlights and
        // reports true.
        final int totalPageCount = getTotalPageCount();
        if(pageNumber < 1 || pageNumber > totalPageCount) {
            accept(cb, false);
            return;
        }
        if(mMarsView != null) {
            // zero-indexed
            if(mPageJumpUriConverter != null) {
                mPageJumpUriConverter.cancel();
            }
            PageJumpListener listener = cb != null ? new PageJumpListenerImpl(cb) : null;
            mMarsView.showPage(pageNumber - 1, listener);
        } else if(mCgvView != null) {
            mCgvView.goToPage(pageNumber-1);
            final List<BookView.PageStatus> pageStatuses = mCgvView.getCurrentPageStatuses();
            if(pageStatuses != null) {
                mLinkHighlightManager.reset();
                mLinkHighlightManager.updateLinkHighlightView(pageStatuses, mCgvView.isAnimating());
            }
            accept(cb, true);
        }
    }

    /**
     * Uri で指定したページへ移動します
     * @param uri 移動先を表す Uri
     * @param cb ページの移動に成功したかどうかを受け取るコールバック
     */
    public void goPageAtReference(@NonNull final Uri uri, @Nullable final ResultCallback<Boolean> cb) {
        // On a MarsView, span-format and DOM-position URIs are converted asynchronously first.
        // Other URIs are parsed into a PageReference and dispatched by type, with a spine index
        // jumping to character 0; a parse failure reports false. On a BookView the reference
        // becomes an index synchronously.
        if (mMarsView != null) {
            if(mPageJumpUriConverter != null) {
                mPageJumpUriConverter.cancel();
            }

            if(KoboUriHelper.isSpanFormat(uri)) {
                goPageAtReferenceUsingUriConverter(UriConverter.Type.SPAN_FORMAT, uri, cb);
                return;
            }
            if(KoboUriHelper.isDomPosition(uri)) {
                goPageAtReferenceUsingUriConverter(UriConverter.Type.DOM_POSITION, uri, cb);
                return;
            }

            final PageReference reference;
            try {
                reference = PageReference.newMarsReference(uri);
            } catch (ViewerError e) {
                accept(cb, false);
                return;
            }

            PageJumpListener listener = cb != null ? new PageJumpListenerImpl(cb) : null;

            switch(reference.getUriType()) {
                case CFI:
                    mMarsView.jumpWithCfi(reference.getReference(), listener);
                    break;
                case ACS_POSITION:
                    mMarsView.jumpWithAcsPosition(reference.getReference(), listener);
                    break;
                case CHAR_INDEX:
                    mMarsView.jumpWithCharIndex(reference.getSpineIndex(), reference.getCharCount(), listener);
                    break;
                case SPINE_INDEX:
                    mMarsView.jumpWithCharIndex(reference.getSpineIndex(), 0, listener);
                    break;
                case PAGE_RATE:
                    mMarsView.jumpWithRateInItem(reference.getPath(), reference.getRateInItem(), listener);
                    break;
                case URI:
                    mMarsView.jumpWithUri(reference.getReference(), listener);
                    break;
                // A reference type with no jump method reports false instead of leaving the
                // callback unanswered.
                default:
                    accept(cb, false);
            }
        } else if (mCgvView != null) {
            final int pageIndex = getPageIndexAtCgvReference(uri);
            if(pageIndex >= 0) {
                mCgvView.goToPage(pageIndex);
                final List<BookView.PageStatus> pageStatuses = mCgvView.getCurrentPageStatuses();
                if(pageStatuses != null) {
                    mLinkHighlightManager.reset();
                    mLinkHighlightManager.updateLinkHighlightView(pageStatuses, mCgvView.isAnimating());
                }
                accept(cb, true);
            } else {
                accept(cb, false);
            }
        } else {
            accept(cb, false);
        }
    }

    /**
     * 前ページへ移動します
     * @param cb ページ移動終了を受け取るコールバック
     * @return 移動処理の結果
     */
    public boolean goPreviousPage(@Nullable ResultCallback<Void> cb) {
        if(mMarsView != null) {
            return mMarsView.goPreviousPage(createScrollAnimationCallback(cb));
        } else if (mCgvView != null) {
            return mCgvView.goPreviousSheet(createScrollAnimationCallback(cb));
        } else {
            return false;
        }
    }

    /**
     * 解析処理中かどうかを返します
     * @return 処理中の場合、True
     */
    public boolean isAnalyzing() {
        return mOnAnalysisListenerNotifier.isAnalyzing();
    }

    /**
     * 選択中かどうかを返します。
     * @return 選択中ならば true
     */
    public boolean isSelecting() {
        return mMarsView != null ? mMarsView.isSelecting() : false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mScrollIndicatorView.setViewSize(w, h);
        if(mAdvertisementManager != null) {
            mAdvertisementManager.removeAllAdvertisementViews();
        }
        requestAnalysis(false);
    }

    /**
     * ライフサイクルに基づいて処理を再開します
     */
    public void onStart() {
        // Resumes the BookView and rebuilds the link highlights from scratch for the pages now
        // shown.
        if (mCgvView != null) {
            mCgvView.onResume();
            final List<BookView.PageStatus> pageStatuses = mCgvView.getCurrentPageStatuses();
            if(pageStatuses != null) {
                mLinkHighlightManager.reset();
                mLinkHighlightManager.updateLinkHighlightView(pageStatuses, mCgvView.isAnimating());
            }
        }
    }

    /**
     * ライフサイクルに基づいて現在処理を停止します
     */
    public void onStop() {
        // Pauses the BookView and, on a MarsView, any media the content reported as playing
        // internally.
        if (mCgvView != null) {
            mCgvView.onPause();
        }
        pauseInternalMediaIfNecessary();
    }

    /**
     * 引数で指定されたコンテナの書籍を開きます。
     * @param container コンテナ
     * @param startUri 開始位置を表す Uri
     */
    public void openBook(@Nullable Container container, @Nullable Uri startUri) {
        // Destroys the current book first, so a null container simply closes it. A reflowable EPUB
        // container gets a MarsView, converters and a video proxy. A fixed-layout container goes
        // to the private overload with a normalised start URI, and any other type throws
        // ClassCastException.
        throwIfNotOnMainThread();
        // 前の Book が開かれていたら閉じる
        destroy();
        if(container == null) {
            return;
        }

        // Reset before the type branch, so an earlier open that never finished cannot leave the
        // analyzing flag set and swallow this start.
        mOnAnalysisListenerNotifier.init();
        mIsEnableMediaPlayerByMetaData = false;

        if (container instanceof AbstractReflowableEpubContainer) {
            mOnAnalysisListenerNotifier.notifyOnAnalysisStartedIfNeeded(true);
            final AbstractReflowableEpubContainer epubContainer = (AbstractReflowableEpubContainer) container;

            // 必要な情報を取得できているか
            final int rootFileIndex = epubContainer.getRootFileIndex();
            final EpubPublication epubPublication = epubContainer.getPublication();
            // A missing root file index or publication is reported as a broken container. Analysis
            // is then closed with failure so listeners see a matching finish.
            if (rootFileIndex < 0 || epubPublication == null) {
                onError(new ViewerError(ViewerError.ErrorType.EPUB_BROKEN_CONTAINER));
                mOnAnalysisListenerNotifier.notifyOnAnalysisFinishedIfNeeded(false);
                return;
            }

            // metadata から mediaplayer の指示を取得
            if (epubContainer.getPublication() != null) {
                List<String> accessValues = epubContainer.getPublication().getAccessMetaProperties("mediaplayer");
                if (accessValues != null && !accessValues.isEmpty()) {
                    mIsEnableMediaPlayerByMetaData = "external".equalsIgnoreCase(accessValues.get(0));
                }
            }

            mVideoViewProxy = new VideoViewProxy(getContext(), epubContainer);
            mVideoViewProxy.setCustomViewListener(mCustomViewListener);
            mVideoViewProxy.setLoadingViewProvider(new BookPageLoadingViewProvider(this));

            // Only RIGHT_TO_LEFT maps to right-to-left; any other default opens left-to-right.
            final PageProgression pp = (epubContainer.getDefaultPageProgressionDirection() == PageProgressionDirection.RIGHT_TO_LEFT) ? PageProgression.RIGHT_TO_LEFT : PageProgression.LEFT_TO_RIGHT;
            MarsView.InitialReference initialReference;
            // An unparsable start URI is reported to the error listener but does not stop the
            // open; the book starts at the default reference.
            if (startUri != null) {
                try {
                    initialReference = PageReference.newMarsReference(startUri).toInitialReference();
                } catch (ViewerError e) {
                    initialReference = MarsView.InitialReference.create();
                    onError(e);
                }
            } else {
                initialReference = MarsView.InitialReference.create();
            }

            final FileProvider fileProvider = epubContainer.asFileProvider(getFileScrambleListener());

            final SpineItemRef[] spineList = epubPublication.getSpineList();
            // One document cache, sized 1024*1024, is shared by all three converters.
            final XhtmlDocumentCache xhtmlDocumentCache = new XhtmlDocumentCache(1024*1024);
            mHighlightUriConverter = new UriConverter(fileProvider, spineList, xhtmlDocumentCache);
            mPageJumpUriConverter = new PageJumpUriConverter(fileProvider, spineList, xhtmlDocumentCache);
            mSpanFormatConverter = new SpanFormatConverter(fileProvider, spineList, xhtmlDocumentCache);

            // initMarsView applies all stored settings, highlights and the cache before open is
            // called.
            initMarsView();
            mMarsView.open(fileProvider, getFileScrambleKey(), rootFileIndex, initialReference, pp, epubContainer.getNonLinearSpineItemMode().ordinal());
        } else if (container instanceof AbstractFixedLayoutContainer) {
            openBook((AbstractFixedLayoutContainer) container, UriUtils.normalizeUri(startUri));
        } else {
            throw new ClassCastException();
        }
    }

    /**
     * ハイライトを id で指定して削除します
     * @param ids 削除するハイライトの id
     * @param callback ハイライトの削除に成功したかどうかが返ります。
     *                 一つでもハイライトの削除に失敗する場合、False が返ります。
     */
    public void removeTextHighlights(@NonNull String[] ids, @Nullable ResultCallback<Boolean> callback) {
        // Each non-null id is removed from the stored highlights, its pending conversion is
        // cancelled and its marker is removed. A null id makes the result false without stopping
        // the loop. Without a MarsView nothing is removed and true is reported.
        if(mMarsView == null) {
            accept(callback, true);
            return;
        }

        boolean success = true;
        for(String id : ids) {
            if(id == null) {
                success = false;
                continue;
            }

            mTextHighlightSet.removeHighlight(id);
            if(mHighlightUriConverter != null) {
                mHighlightUriConverter.cancelById(id);
            }
            mMarsView.unmark(id);
        }

        accept(callback, success);
    }

    /**
     * 現在読んでいる位置を Uri で取得する時のメソッド
     *
     * @param cb 取得できた位置を受け取るコールバック
     */
    public void requestAcsBookmark(@NonNull final ResultCallback<Uri> cb) {
        // The MarsView answers asynchronously. The BookView returns the location of the current
        // page at once. The result is null when no position string exists.
        if(mMarsView != null) {
            mMarsView.requestCurrentAcsPosition(result -> cb.accept(result != null ? Uri.parse(result) : null));
        } else if(mCgvView != null){
            final int pageIndex = mCgvView.getCurrentPageIndex();
            final String location = mCgvView.getLocation(pageIndex);
            cb.accept(location != null ? Uri.parse(location) : null);
        } else {
            cb.accept(null);
        }
    }

    /**
     * 設定を反映し、書籍の解析を要求します。処理の状態はリスナ経由で通知されます。
     */
    public void requestAnalysis() {
        // Passes true to onAnalysisStarted when a BookView starts a relayout; onSizeChanged passes
        // false instead.
        requestAnalysis(true);
    }

    /**
     * Uri で指定した位置のページ番号を取得します
     * @param uri 位置を表す Uri
     * @param cb 取得したページ番号は 1からカウントされたページ位置になります
     */
    public void requestPageNumberAtReference(@NonNull final Uri uri, @NonNull final ResultCallback<Integer> cb) {
        // Follows the same dispatch as goPageAtReference but asks for a navigation point instead
        // of jumping. A page-rate reference has no query and yields -1 at once. On a BookView the
        // index is resolved synchronously.
        if(mMarsView != null) {
            final PageReference reference;
            try {
                reference = PageReference.newMarsReference(uri);
            } catch (ViewerError e) {
                cb.accept(-1);
                return;
            }

            final jp.welvimex.android.mars.core.ResultCallback<Integer> navigationCallback = new jp.welvimex.android.mars.core.ResultCallback<Integer>() {
                @Override
                public void accept(@Nullable Integer index) {
                    // Null or negative indexes give -1; all others are converted to 1-based page numbers.
                    if(index == null || index < 0) {
                        cb.accept(-1);
                    } else {
                        cb.accept(index + 1);
                    }
                }
            };
            switch(reference.getUriType()) {
                case CFI:
                    mMarsView.requestNavigationPointWithCfi(reference.getReference(), navigationCallback);
                    break;
                case ACS_POSITION:
                    mMarsView.requestNavigationPointWithAcsPosition(reference.getReference(), navigationCallback);
                    break;
                case CHAR_INDEX:
                    mMarsView.requestNavigationPointWithCharIndex(reference.getSpineIndex(), reference.getCharCount(), navigationCallback);
                    break;
                case SPINE_INDEX:
                    mMarsView.requestNavigationPointWithCharIndex(reference.getSpineIndex(), 0, navigationCallback);
                    break;
                case PAGE_RATE:
                    cb.accept(-1);
                    break;
                case URI:
                    mMarsView.requestNavigationPointWithUri(reference.getReference(), navigationCallback);
                    break;
                default:
                    throw new RuntimeException();
            }
        } else if(mCgvView != null) {
            final int index = getPageIndexAtCgvReference(uri);
            if(index >= 0) {
                cb.accept(index + 1);
            } else {
                cb.accept(-1);
            }
        } else {
            cb.accept(-1);
        }
    }

    /**
     * ページ送りの方向を返します
     * @param cb 取得した方向を受け取るコールバック
     */
    public void requestPageProgressionDirection(@NonNull final ResultCallback<PageProgressionDirection> cb) {
        // A vertical scroll wins over page progression. If the MarsView has no progression yet, a
        // state listener waits: a critical failure yields null, and each book load checks again,
        // staying registered until a progression is known.
        if(mMarsView != null) {
            if(mMarsView.isVerticalScroll()) {
                cb.accept(PageProgressionDirection.TOP_TO_BOTTOM);
                return;
            }
            PageProgression progression = mMarsView.getPageProgression();
            if(progression == PageProgression.LEFT_TO_RIGHT) {
                cb.accept(PageProgressionDirection.LEFT_TO_RIGHT);
            } else if(progression == PageProgression.RIGHT_TO_LEFT) {
                cb.accept(PageProgressionDirection.RIGHT_TO_LEFT);
            } else {
                mMarsView.addStateListener(new SimpleViewerStateListener() {
                    @Override
                    public void onCriticalFailure() {
                        if(mMarsView != null) {
                            mMarsView.removeStateListener(this);
                        }
                        cb.accept(null);
                    }

                    @Override
                    public void onLoadBook() {
                        if(mMarsView.isVerticalScroll()) {
                            cb.accept(PageProgressionDirection.TOP_TO_BOTTOM);
                            return;
                        }
                        PageProgression progression = mMarsView.getPageProgression();
                        if(progression == null) {
                            return;
                        } else {
                            mMarsView.removeStateListener(this);
                            if(progression == PageProgression.LEFT_TO_RIGHT) {
                                cb.accept(PageProgressionDirection.LEFT_TO_RIGHT);
                            } else {
                                cb.accept(PageProgressionDirection.RIGHT_TO_LEFT);
                            }
                        }
                    }
                });
            }
        } else if(mCgvView != null) {
            // Each of the BookView's three directions maps to the constant of the same name.
            switch(mCgvView.getProgressionDirection()) {
                case LEFT_TO_RIGHT:
                    cb.accept(PageProgressionDirection.LEFT_TO_RIGHT);
                    break;
                case RIGHT_TO_LEFT:
                    cb.accept(PageProgressionDirection.RIGHT_TO_LEFT);
                    break;
                case TOP_TO_BOTTOM:
                    cb.accept(PageProgressionDirection.TOP_TO_BOTTOM);
                    break;
            }
        } else {
            cb.accept(null);
        }
    }

    /**
     * ページのサムネイルを取得します
     * @param pageNumber ページ番号
     * @param width 取得する画像の幅(px)
     * @param height 取得する画像の高さ(px)
     * @param cb bitmapを受け取るコールバック
     */
    public void requestPageThumbnailAtNumber(@IntRange final int pageNumber, @IntRange final int width, @IntRange final int height, @NonNull final ResultCallback<Bitmap> cb) {
        // Rejects a non-positive size and page numbers outside 1 to the total count; while the
        // count is -1 every number is rejected. The views take zero-based indexes.
        if(pageNumber <= 0 || pageNumber > getTotalPageCount() || width <= 0 || height <= 0) {
            cb.accept(null);
            return;
        }

        if(mMarsView != null) {
            mMarsView.capturePage(pageNumber-1, width, height, cb::accept);
        } else if(mCgvView != null) {
            mCgvView.requestPageThumbnail(pageNumber-1, width, height, false, cb::accept);
        } else {
            cb.accept(null);
        }
    }

    /**
     * 2つの位置情報を示す Uri を与え、start から end の間のテキストを取得します。
     * @param uri 2つの位置情報で終始位置の範囲が表現された Uri
     * @param cb テキストを受け取るコールバック
     */
    public void requestTextForRange(@NonNull final Uri uri, @NonNull final ResultCallback<String> cb) {
        // Span-format URIs are converted first. Otherwise the Uri must be "#" followed by a CFI.
        // The assertion part is stripped and the range rearranged before the MarsView extracts the
        // text. Failure and the absence of a MarsView both yield null.
        if(KoboUriHelper.isSpanFormat(uri.toString())) {
            requestTextForRangeUsingSpanFormat(uri.toString(), cb);
            return;
        }
        if(!uri.toString().startsWith("#")) {
            cb.accept(null);
            return;
        }
        String cfi = uri.toString().substring(1);

        if(mMarsView != null) {
            cfi = CfiParser.removeAssertion(cfi);
            cfi = CfiParser.rearrangeCfiRange(cfi);
            mMarsView.getTextFromCfi(cfi, new MarsView.TextReceiveListener() {
                @Override
                public void onFailGettingText() {
                    cb.accept(null);
                }

                @Override
                public void onGotText(@NonNull String text) {
                    cb.accept(text);
                }
            });
        } else {
            cb.accept(null);
        }
    }

    /**
     * 次の検索結果へ移動します
     * @param cb 検索結果を受け取るコールバック
     */
    public void searchNext(@NonNull ResultCallback<SearchResult> cb) {
        // Registers a one-shot listener before moving the focus, so the focus change that follows
        // is captured. Without a MarsView an ERROR result is sent at once.
        if (mMarsView != null) {
            addSearchFocusChangeListener(cb);
            mMarsView.focusNextMatch();
        } else {
            cb.accept(new SearchResult(SearchResult.Status.ERROR, 0));
        }
    }

    /**
     * 前の検索結果へ移動します
     * @param cb 検索結果を受け取るコールバック
     */
    public void searchPrevious(@NonNull ResultCallback<SearchResult> cb) {
        if (mMarsView != null) {
            addSearchFocusChangeListener(cb);
            mMarsView.focusPrevMatch();
        } else {
            cb.accept(new SearchResult(SearchResult.Status.ERROR, 0));
        }
    }

    /**
     * ページ広告の表示を設定するメソッドです。
     *
     * @see AdvertisementViewProvider 広告の表示方法を受け取るクラス
     *
     * @param adViewProvider 広告の表示方法を受け取るクラス
     */
    public void setAdvertisementViewProvider(@Nullable AdvertisementViewProvider adViewProvider) {
        mAdvertisementViewProvider = adViewProvider;
    }

    /**
     * AnalysisListener を設定するメソッド
     *
     * @param analysisListener 設定したいリスナ
     */
    public void setAnalysisListener(@Nullable AnalysisListener analysisListener) {
        mAnalysisListener = analysisListener;
    }

    /**
     * Audio の再生処理の区切りを設定します
     * @param type 再生処理の終了タイミング
     */
    public void setAudioPlayingType(@NonNull MediaPlayingType type) {
        // Only an actual change rebuilds and re-sends the playback policy.
        if(type != mAudioPlayingType) {
            mAudioPlayingType = type;
            updateMediaPlaybackPolicy();
        }
    }

    /**
     * ページを捲る際のカールアニメーションの速さを設定します。
     *
     * @param duration 速さ(ms)
     */
    public void setCurlAnimationDuration(@IntRange int duration) {
        // The duration is stored for later MarsViews and passed to the current one. A BookView
        // does not receive it.
        mCurlAnimationDuration = duration;
        if(mMarsView != null) {
            mMarsView.setCurlAnimationDuration(duration);
        }
    }

    /**
     * CustomViewListener を設定するメソッド
     *
     * @param customViewListener 設定したいリスナ
     */
    public void setCustomViewListener(@Nullable CustomViewListener customViewListener) {
        mCustomViewListener = customViewListener;
        if(mVideoViewProxy != null) {
            mVideoViewProxy.setCustomViewListener(customViewListener);
        }
    }

    /**
     * 動画のデフォルトのポスター画像を提供するクラスを設定します
     *
     * @param defaultVideoPosterProvider 設定したいプロバイダ
     */
    public void setDefaultVideoPosterProvider(@Nullable VideoPosterProvider defaultVideoPosterProvider) {
        mDefaultVideoPosterProvider = defaultVideoPosterProvider;
    }

    /**
     * @param drawListener ページ描画時のリスナ
     */
    public void setDrawListener(@Nullable DrawListener drawListener) {
        mDrawListener = drawListener;
    }

    /**
     * ロード中の描画色を設定します。
     * @param color ロード中の色指定
     */
    public void setDrawingColorOnLoading(@NonNull DrawingColor color) {
        // Stored for the next BookView and applied at once to the current one; a MarsView does not
        // use it.
        mDrawingColor = color;
        if(mCgvView != null) {
            mCgvView.setPageDrawingStyle(convertToPageDrawingStyle(color));
        }
    }

    /**
     * 書籍の終端に達したかどうかのリスナを登録するメソッド
     *
     * @param listener 設定したいリスナ
     */
    public void setEndOfBookListener(@Nullable EndOfBookListener listener) {
        mEndOfBookListener = listener;
    }

    /**
     * 選択処理の範囲の終端を示すハンドルを設定します
     *
     * @param endSelectionHandle 終端のハンドル
     */
    public void setEndSelectionHandle(@Nullable SelectionHandle endSelectionHandle) {
        // A null argument installs a default END handle drawn by mSelectionHandleView, so the
        // field is never left null.
        if (endSelectionHandle == null) {
            mEndSelectionHandle = new DefaultSelectionHandle(mSelectionHandleView, DefaultSelectionHandle.Type.END);
        } else {
            mEndSelectionHandle = endSelectionHandle;
        }
    }

    /**
     * 独自のMediaPlayerとの連携部分のリスナを設定
     *
     * @param listener リスナ
     */
    public void setExternalMediaPlayerListener(@Nullable ExternalMediaPlayerListener listener) {
        mExternalMediaPlayerListener = listener;
    }

    /**
     * ファイルのスクランブル解除に使用する key をセットするメソッド
     *
     * @param key key
     */
    public void setFileScrambleKey(int key) {
        mFileScrambleKey = key;
    }

    /**
     * ファイルのスクランブル解除を行うためのリスナをセットするメソッド
     *
     * @param listener 設定したいリスナ
     */
    public void setFileScrambleListener(@Nullable FileScrambleListener listener) {
        mFileScrambleListener = listener;
    }

    /**
     * ジェスチャーでのページ捲りを有効にするかどうかを設定します
     *
     * @param flickSwitchingEnabled true:フリック・スワイプでのページ捲りを有効にする / false:無効にする
     */
    @Deprecated
    public void setFlickPageChangeEnabled(boolean flickSwitchingEnabled) {
        // Maps true to FLICK_AND_SWIPE and false to DISABLE, so a flick-only or swipe-only setting
        // cannot be expressed through this method.
        setPageChangingGesture(flickSwitchingEnabled ? PageChangingGesture.FLICK_AND_SWIPE : PageChangingGesture.DISABLE);
    }

    /**
     * フリックでのページ切り替えを有効にするかどうかを設定するメソッド
     *
     * @param flickFamilyGestureSupport true:有効 / false:無効
     */
    public void setFlickSwitchingEnabled(final boolean flickFamilyGestureSupport) {
        mFlickSwitchingEnabled = flickFamilyGestureSupport;
    }

    /**
     * スケールを維持したままページを捲るかを設定するメソッド
     * デフォルトではfalse(スケールを維持しない)
     * @param keepScale true：スケールを維持したままページを捲る / false：スケールを維持しない
     */
    public void setKeepScale(boolean keepScale){
        // Stored for the next view and passed to whichever view is open now.
        mKeepScale = keepScale;
        if(mMarsView != null) {
            mMarsView.setKeepScale(keepScale);
        } else if(mCgvView != null) {
            mCgvView.setKeepScale(keepScale);
        }
    }

    public void setLinkAreaHighlightViewProvider(@Nullable LinkAreaHighlightViewProvider provider) {
        mLinkHighlightManager.setLinkAreaHighlightViewProvider(provider);
    }

    /**
     * リンクの枠線の色を変更します（デフォルトはオレンジです）
     *
     * @param color 色
     */
    public void setLinkRectColor(@ColorInt int color) {
        // Only the BookView receives the color; the value is kept for the next BookView either
        // way.
        mLinkRectColor = color;
        if(mMarsView == null && mCgvView != null) {
            mCgvView.setLinkRectColor(color);
        }
    }

    /**
     * 拡大率の上限を設定するメソッド
     *
     * @param scale 上限値
     */
    public void setMaxClampedScale(@FloatRange float scale) {
        mMaxClampedScale = scale;
        if (mMarsView != null) {
            mMarsView.setMaxScale(scale);
        } else if (mCgvView != null) {
            mCgvView.setMaxScale(scale);
        }
    }

    /**
     * ページを捲る際のアニメーションをセットするメソッド
     *
     * @param pageAnimationType ページを捲る際アニメーション
     */
    public void setPageAnimationType(@NonNull PageAnimationType pageAnimationType) {
        mPageAnimationType = pageAnimationType;
        applyPageAnimationType();
    }

    /**
     * ページ切り替えのリスナを登録するメソッド
     *
     * @param listener 設定したいリスナ
     */
    public void setPageChangeListener(@Nullable PageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /**
     * ページ切り替えのジェスチャー種別をセットします
     * 既定ではフリック・スワイプ両方にページ切り替えの操作が適用されるように設定されています。
     * @param gesture ジェスチャー種別
     */
    public void setPageChangingGesture(@NonNull PageChangingGesture gesture) {
        mPageChangingGesture = gesture;
        applyPageChangingGesture();
    }

    /**
     * ページ切り替えのしきい値を設定します。0.01 から 0.99 の範囲に丸められます。
     * デフォルトは0.5
     *
     * @param pageTransitionThreshold ページ切り替えのしきい値
     */
    public void setPageTransitionThreshold(@FloatRange float pageTransitionThreshold) {
        // Clamps the value to 0.01 to 0.99, then truncates it to two decimals. For example, 1.5
        // gives 0.99, 0.004 gives 0.01 and 0.456 gives 0.45.
        if (pageTransitionThreshold < 0.01f) {
            pageTransitionThreshold = 0.01f;
        }
        if (pageTransitionThreshold > 0.99f) {
            pageTransitionThreshold = 0.99f;
        }

        // Going through String.valueOf makes the BigDecimal hold the short decimal form of the
        // float, such as 0.45, rather than its longer binary expansion, so RoundingMode.DOWN cuts
        // at the intended digit.
        pageTransitionThreshold = new BigDecimal(String.valueOf(pageTransitionThreshold)).setScale(2, RoundingMode.DOWN).floatValue();
        mPageTransitionThreshold = pageTransitionThreshold;

        if (mMarsView != null) {
            mMarsView.setPageTransitionThreshold(pageTransitionThreshold);
        } else if (mCgvView != null) {
            mCgvView.setPageTransitionThreshold(pageTransitionThreshold);
        }
    }

    /**
     * 表示の倍率を設定します
     * @param scale 拡大率
     * @param screenPoint 指定の場合、拡大中心のビュー座標です。null を与えると、ビューの中央を拡大中心とします。
     *                    画面座標は MotionEvent#getX() と同じ座標系です。
     */
    public void setScale(@FloatRange float scale, @Nullable PointF screenPoint) {
        // A null point zooms around the view centre, for example (540, 960) in a 1080 by 1920
        // view.
        final float focusX = (screenPoint != null) ? screenPoint.x : getWidth() / 2.0f;
        final float focusY = (screenPoint != null) ? screenPoint.y : getHeight() / 2.0f;
        if (mMarsView != null) {
            mMarsView.zoom(focusX, focusY, scale);
        } else if (mCgvView != null) {
            mCgvView.zoom(focusX, focusY, scale, false);
        }
    }

    /**
     * 倍率の変更を受け取るリスナを登録するメソッド
     *
     * @param listener 登録するリスナ
     */
    public void setScaleListener(@Nullable ScaleListener listener) {
        mScaleListener = listener;
    }

    /**
     * スクロール時に保持する後続ページのキャッシュ範囲を設定します。
     *
     * @param vExtentNext 後続ページのキャッシュ範囲。0 以上の値を指定します。
     */
    public void setScrollAnimationNextPageCacheExtent(final int vExtentNext) {
        // Negative values throw IllegalArgumentException. The value is used only when the next
        // BookView is created.
        if(vExtentNext < 0) {
            throw new IllegalArgumentException();
        }
        mScrollAnimationNextPageCacheExtent = vExtentNext;
    }

    /**
     * スクロール時に保持する前方ページのキャッシュ範囲を設定します。
     *
     * @param vExtentPrev 前方ページのキャッシュ範囲。0 以上の値を指定します。
     */
    public void setScrollAnimationPreviousPageCacheExtent(final int vExtentPrev) {
        // Same rule as the next-page extent: it must not be negative and is read only by
        // initCgvView.
        if(vExtentPrev < 0) {
            throw new IllegalArgumentException();
        }
        mScrollAnimationPreviousPageCacheExtent = vExtentPrev;
    }

    /**
     * スクロール状態の通知を受け取るリスナを登録します。
     *
     * @param listener 登録するリスナ
     */
    public void setScrollListener(@Nullable ScrollListener listener) {
        mScrollListener = listener;
    }

    public void setSelectionListener(@Nullable SelectionListener selectionListener) {
        mSelectionListener = selectionListener;
    }

    /**
     * ページを捲る際のスライドアニメーションの速さを設定します。
     *
     * @param duration 速さ(ms)
     */
    public void setSlideAnimationDuration(@IntRange int duration) {
        mSlideAnimationDuration = duration;
        if(mMarsView != null) {
            mMarsView.setSlideAnimationDuration(duration);
        } else if (mCgvView != null) {
            mCgvView.setSlideAnimationDuration(duration);
        }
    }

    /**
     * 選択処理の範囲の始端を示すハンドルを設定します
     *
     * @param startSelectionHandle 始端のハンドル
     */
    public void setStartSelectionHandle(@Nullable SelectionHandle startSelectionHandle) {
        // A null argument installs a default START handle, so the field is never left null.
        if (startSelectionHandle == null) {
            mStartSelectionHandle = new DefaultSelectionHandle(mSelectionHandleView, DefaultSelectionHandle.Type.START);
        } else {
            mStartSelectionHandle = startSelectionHandle;
        }
    }

    /**
     * タップイベントを受け取るリスナを登録します。
     *
     * @param tapEventListener リスナ
     */
    public void setTapEventListener(@Nullable TapEventListener tapEventListener) {
        mTapEventListener = tapEventListener;
    }

    /**
     * getTextHighlightData() で取得した値を設定します。値が壊れている場合は登録されません。
     * @param textHighlightData JSON 文字列
     */
    public void setTextHighlightData(@NonNull String textHighlightData) {
        // json string をパースできなければ無視
        try {
            // A parsable array replaces the whole highlight set, while invalid JSON keeps the
            // current set. The new set reaches the screen only when initMarsView runs for the next
            // MarsView.
            JSONArray jsonArray = new JSONArray(textHighlightData);
            mTextHighlightSet = new TextHighlightSet(jsonArray);
        } catch (JSONException e) {
            // 無視する
        }
    }

    /**
     * 動画のローディング用のViewを設定するメソッド
     *
     * @param loadingView 設定したいView
     */
    public void setVideoLoadingProgressView(@Nullable View loadingView) {
        mVideoLoadingView = loadingView;
    }

    /**
     * Video の再生処理の区切りを設定します
     * @param type 再生処理の終了タイミング
     */
    public void setVideoPlayingType(@NonNull MediaPlayingType type) {
        if(type != mVideoPlayingType) {
            mVideoPlayingType = type;
            updateMediaPlaybackPolicy();
        }
    }

    /**
     * エラー発生時のリスナを登録するメソッド
     *
     * @param listener 登録するリスナ
     */
    public void setViewerErrorListener(@Nullable ViewerErrorListener listener) {
        mViewerErrorListener = listener;
    }

    /**
     * 検索を行います
     * @param word 検索に用いる文字列
     * @param options 検索オプション
     * @param cb 検索結果を受け取るコールバック
     */
    public void startSearch(@NonNull String word, @SuppressWarnings("unused") int startPosition, @NonNull Set<SearchOption> options, @NonNull ResultCallback<SearchResult> cb) {
        // Clears old matches and listeners before installing the new callback, so an earlier
        // pending search ends with ERROR before this one starts. IGNORE_CASE turns case
        // sensitivity off, and WRAP enables looping.
        if (mMarsView != null) {
            mMarsView.clearSearch();
            clearSearchListeners();
            setStartSearchCallback(cb);
            final boolean caseSensitive = !options.contains(SearchOption.IGNORE_CASE);
            final boolean loop = options.contains(SearchOption.WRAP);
            mMarsView.searchText(word, caseSensitive, loop);
        } else {
            cb.accept(new SearchResult(SearchResult.Status.ERROR, 0));
        }
    }

    /**
     * 選択状態に移行し、始端指定を行います
     * @param viewPosX 始端指定のビュー座標。画面座標は MotionEvent#getX() と同じ座標系です。
     * @param viewPosY 始端指定のビュー座標。画面座標は MotionEvent#getY() と同じ座標系です。
     */
    public void startSelection(float viewPosX, float viewPosY) {
        // Ignored while a selection is already active and when no MarsView exists.
        if (isSelecting()) {
            return;
        }

        final PointF startSelectionPoint = new PointF(viewPosX, viewPosY);
        if (mMarsView != null) {
            mMarsView.startSelection(startSelectionPoint.x, startSelectionPoint.y);
        }
    }

    @Nullable
    public ContentMessageListener getMessageListener() {
        return null;
    }

    public void setMessageListener(@Nullable ContentMessageListener listener) {
    }

    /**
     * Wraps the result callback as a Runnable that delivers null. A null callback gives a null
     * Runnable.
     */
    private Runnable createScrollAnimationCallback(@Nullable ResultCallback<Void> cb) {
        if(cb == null) {
            return null;
        } else {
            return () -> cb.accept(null);
        }
    }

    /**
     * Adds the overlay children in drawing order: selection handles, then scroll indicators, then
     * a zero-sized view used for accessibility state events. The default selection handles need
     * mSelectionHandleView, so they are installed after it exists.
     */
    private void initBookPageView(@NonNull Context context) {
        mSelectionHandleView = new SelectionHandleView(context);
        addView(mSelectionHandleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setStartSelectionHandle(null);
        setEndSelectionHandle(null);

        mScrollIndicatorView = new ScrollIndicatorView(context);
        addView(mScrollIndicatorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAccessibilityEventReceivingView = new AccessibilityEventReceivingView(context);
        addView(mAccessibilityEventReceivingView, 0, 0);
    }

    /**
     * CgvView を初期化します。
     * @return 初期化した CgvView インスタンスを返します。
     */
    @NonNull
    private BookView initCgvView() {
        // Creates the BookView beneath the overlays and replays every stored setting and listener
        // before setContent runs. It ends with the shared animation, gesture and configuration
        // updates, which need mCgvView to be set.
        mCgvView = new BookView(getContext());
        addView(mCgvView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mCgvView.setContinuousScrollPrevSheetCacheExtent(mScrollAnimationPreviousPageCacheExtent);
        mCgvView.setContinuousScrollNextSheetCacheExtent(mScrollAnimationNextPageCacheExtent);
        mCgvView.setMaxScale(mMaxClampedScale);
        mCgvView.setKeepScale(mKeepScale);
        mCgvView.setSlideAnimationDuration(mSlideAnimationDuration);
        mCgvView.setLinkRectColor(mLinkRectColor);
        mCgvView.setPageTransitionThreshold(mPageTransitionThreshold);
        mCgvView.setTapEventListener(new TapEventListenerImpl());
        mCgvView.setOnDrawListener(new OnDrawListenerImpl());
        mCgvView.setOnPageChangedListener(mOnPageChangedListenerImpl);
        mCgvView.setOnAccessScrollListener(new OnCgvAccessScrollListenerImpl());
        mCgvView.addOnErrorListener(mOnErrorListenerImpl);
        mCgvView.setPinchGestureListener(new OnScaleListenerImpl());
        mCgvView.setPageManipulationCompleteListener(new OnCgvPageManipulationCompleteListenerImpl());
        // Advertisement blank pages are set before content, so they are part of the page sequence
        // from the first layout.
        if(mAdvertisementManager != null) {
            final BlankPageData[] bpdArray = convertToCgvBlankPageData(mAdvertisementManager.getAdvertisementDeployments());
            mCgvView.setBlankPageData(bpdArray);
        }
        mCgvView.setOnDrawingAreaChangedListener(new OnDrawingAreaChangedListenerImpl());
        mCgvView.setViewerStageChangeListener(mViewerStageChangeListenerImpl);
        mCgvView.setPageDrawingStyle(convertToPageDrawingStyle(mDrawingColor));

        applyPageAnimationType();
        applyPageChangingGesture();
        updateCommonConfiguration();
        updateCgvConfiguration();
        return mCgvView;
    }

    @NonNull
    private MarsView initMarsView() {
        mMarsView = new MarsView(getContext());
        MarsInitParams params = new MarsInitParams.Builder()
            .setStandardFont(mConfiguration.getStandardFontFamily())
            .setSerifFont(mConfiguration.getSerifFontFamily())
            .setSansSerifFont(mConfiguration.getSansSerifFontFamily())
            .setReplacedElementHeightQuirkEnabled(true)
            .build();
        mMarsView.init(params);
        addView(mMarsView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mMarsView.setMaxScale(mMaxClampedScale);

        // アニメーションの設定
        mMarsView.setSlideAnimationDuration(mSlideAnimationDuration);
        mMarsView.setCurlAnimationDuration(mCurlAnimationDuration);
        mMarsView.setPageTransitionThreshold(mPageTransitionThreshold);

        final GestureDetector gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureListenerImpl());
        mMarsView.setGestureDetector(gestureDetector);
        mMarsView.setOnRequestMovingBlockListener(new OnRequestMovingBlockListenerImpl());
        mMarsView.setOnAnalysisListener(mOnAnalysisListenerImpl);
        mMarsView.addViewerErrorListener(mViewerErrorListenerImpl);
        mMarsView.setOnDrawListener(new OnDrawListenerImpl());
        mMarsView.setSelectionEventListener(new SelectionEventListenerImpl());
        mMarsView.setOnPageChangedListener(mOnPageChangedListenerImpl);
        mMarsView.setTouchEventWithSelectingListener(new TouchEventWithSelectingListenerImpl());
        mMarsView.setDefaultVideoPosterProvider(new DefaultVideoPosterProviderImpl());
        mMarsView.setKeepScale(mKeepScale);
        mMarsView.setOnAccessScrollListener(new OnMarsAccessScrollListenerImpl());
        mMarsView.setPinchGestureListener(new OnScaleListenerImpl());
        mMarsView.setPageManipulationCompleteListener(new OnMarsPageManipulationCompleteListenerImpl());
        updateMediaPlaybackPolicy();

        mMarsView.setPageCountsCacheChangeListener(mCacheListenerImpl);

        mMarsView.setOpfErrorHandler(mOpfErrorHandler);
        mMarsView.setNavErrorHandler(mNavErrorHandler);
        mMarsView.setDisplayablePageRestrictor(mDisplayablePageRestrictor);

        mMarsView.addStateListener(mSearchStateListener);

        final ArrayList<TextHighlight> highlights = mTextHighlightSet.toTextHighlights();
        // Span-format ranges must be converted, and they skip the text fetch because their texts
        // are already stored. Other highlights become markers directly.
        if(KoboUriHelper.hasSpanFormatRange(highlights)) {
            TextHighlight[] textHighlightsArray = new TextHighlight[highlights.size()];
            textHighlightsArray = highlights.toArray(textHighlightsArray);
            addTextHighlights(UriConverter.Type.SPAN_FORMAT, textHighlightsArray, null, true, false);
        } else if(!highlights.isEmpty()) {
            mMarsView.setMarkers(convertMarkers(highlights));
        }

        // CGV・Mars 共通
        applyPageAnimationType();
        applyPageChangingGesture();
        updateCommonConfiguration();
        updateMarsConfiguration();
        setJavaScriptResources();

        // ここでキャッシュをロードする
        loadPageCountsCache();

        return mMarsView;
    }

    /**
     * Re-applies configuration to whichever view exists. Only the BookView gets an explicit
     * relayout and start notice here; MarsView analysis arrives through OnAnalysisListenerImpl.
     */
    private void requestAnalysis(boolean fromRelayout) {
        updateCommonConfiguration();
        updateMarsConfiguration();
        updateCgvConfiguration();
        if(mCgvView != null) {
            mOnAnalysisListenerNotifier.notifyOnAnalysisStartedIfNeeded(fromRelayout);
            mLinkHighlightManager.reset();
            mCgvView.relayout();
        }
    }

    /**
     * 表示の倍率を設定します
     * @param scale 拡大率
     */
    public void setScale(@FloatRange float scale) {
        // Zooms around the view centre.
        setScale(scale, null);
    }

    private void updateMarsConfiguration() {
        // Copies the Configuration into the MarsView content style and calls applyStyle at the
        // end, so every change made in between takes effect together.
        if(mMarsView == null) {
            return;
        }

        final MarsView.ContentViewStyle style = mMarsView.getContentViewStyle();

        // TRANSPARENT means unset. It maps to ContentColor.UNSPECIFIED rather than being applied
        // as a fully transparent color; the link and background colors follow the same rule.
        final ContentColor textColor = (mConfiguration.getForegroundColor() != Color.TRANSPARENT) ?
                ContentColor.fromArgb(Color.alpha(mConfiguration.getForegroundColor()), Color.red(mConfiguration.getForegroundColor()), Color.green(mConfiguration.getForegroundColor()), Color.blue(mConfiguration.getForegroundColor())) : ContentColor.UNSPECIFIED;
        style.setTextColor(textColor);

        final ContentColor linkTextColor = (mConfiguration.getLinkForegroundColor() != Color.TRANSPARENT)
                ? ContentColor.fromArgb(Color.alpha(mConfiguration.getLinkForegroundColor()), Color.red(mConfiguration.getLinkForegroundColor()), Color.green(mConfiguration.getLinkForegroundColor()), Color.blue(mConfiguration.getLinkForegroundColor()))
                : ContentColor.UNSPECIFIED;
        style.setLinkTextColor(linkTextColor);

        final ContentColor backgroundColor = mConfiguration.getBackgroundColor() != Color.TRANSPARENT ? ContentColor.fromArgb(Color.alpha(mConfiguration.getBackgroundColor()), Color.red(mConfiguration.getBackgroundColor()), Color.green(mConfiguration.getBackgroundColor()), Color.blue(mConfiguration.getBackgroundColor())) : ContentColor.UNSPECIFIED;
        style.setBackgroundColor(backgroundColor);
        // The page layout area uses the same color as the page background.
        style.setPageLayoutAreaBackgroundColor(backgroundColor);

        style.setSelectionBackgroundColor(mConfiguration.getSelectionBackgroundColor());
        style.setSelectionTextColor(mConfiguration.getSelectionForegroundColor());

        // fontSize is a percentage of 16. For example, 100 gives 16, 150 gives 24, and 3 rounds to
        // 0 and is raised to 1.
        style.setBaseFontSize(Math.max(Math.round(mConfiguration.getFontSize() * 16 / 100.0f), 1));
        style.setLineSpacing(mConfiguration.getLineHeight());

        style.setMarginTop(mConfiguration.getMargin().top);
        style.setMarginBottom(mConfiguration.getMargin().bottom);
        style.setMarginLeft(mConfiguration.getMargin().left);
        style.setMarginRight(mConfiguration.getMargin().right);

        // Mirrors the BookView spread rule. SINGLE_SCROLLABLE also asks pre-paginated pages to fit
        // the side edges.
        switch (mConfiguration.getLandscapeSyntheticSpread()) {
            case SINGLE:
                style.setTwoPageSpreadEnabled(false);
                mMarsView.setFitPrepaginatedToSideEdge(false);
                break;
            case SINGLE_SCROLLABLE:
                style.setTwoPageSpreadEnabled(false);
                mMarsView.setFitPrepaginatedToSideEdge(true);
                break;
            default:
                style.setTwoPageSpreadEnabled(isLandscape());
                mMarsView.setFitPrepaginatedToSideEdge(false);
                break;
        }
        style.setColumnGap(mConfiguration.getInterpageSpace());

        style.setActiveTextSearchHighlightColor(mConfiguration.getSearchHitFocusedBackgroundColor());
        style.setActiveTextSearchColor(mConfiguration.getSearchHitFocusedForegroundColor());
        style.setInactiveTextSearchHighlightColor(mConfiguration.getSearchHitUnfocusedBackgroundColor());
        style.setInactiveTextSearchColor(mConfiguration.getSearchHitUnfocusedForegroundColor());

        style.setBlankspaceColor(mConfiguration.getBlankSpaceColor());

        // Fixed base rules are placed before the user's style sheet, so user rules come later in
        // the cascade and win at equal specificity. Reflowable content also gets size caps for
        // blocks and images.
        final String DEFAULT_REFLOWABLE_STYLE_SHEET =
                "div, p, span, img, svg { " +
                        "max-width: 100%; " +
                        "max-height: 100%; " +
                        "}" +
                        "img, svg { max-height: 95% !important; }" +
                        "body { " +
                        "margin: 0; " +
                        "width: auto !important; " +
                        "height: auto !important; " +
                        "}" +
                        "html { " +
                        "word-wrap: break-word; " +
                        "line-break: strict; " +
                        "line-height: 1.6; " +
                        "orphans: 1; " +
                        "widows: 1; " +
                        "}" +
                        "pre { white-space: pre-wrap; word-break: break-all; }" +
                        "rt { user-select:none; }" +
                        "* { border-width: initial; outline-width: initial; }" +
                        "fieldset, input, iframe { border-width: 2px; }" +
                        "textarea, input[type=\"color\" i], select, hr { border-width: 1px; }" +
                        "input[type=\"range\" i] { border-width: initial; }";
        final String DEFAULT_FXL_STYLE_SHEET =
                "body { " +
                        "margin: 0; " +
                        "}" +
                        "html { " +
                        "word-wrap: break-word; " +
                        "line-break: strict; " +
                        "line-height: 1.6; " +
                        "orphans: 1; " +
                        "widows: 1; " +
                        "}" +
                        "* { border-width: initial; outline-width: initial; }";
        style.setAdditionalReflowableStyle(DEFAULT_REFLOWABLE_STYLE_SHEET + mConfiguration.getUserStyleSheet());
        style.setAdditionalFxlStyle(DEFAULT_FXL_STYLE_SHEET + mConfiguration.getUserStyleSheet());

        switch(mConfiguration.getFontFace()) {
            case SANS_SERIF:
                style.setFontFamily(FontFamily.SANS_SERIF);
                break;
            case SERIF:
                style.setFontFamily(FontFamily.SERIF);
                break;
            default:
                style.setFontFamily(FontFamily.DEFAULT);
        }

        style.setShowsHeader(mConfiguration.getShowsHeader());
        // Page numbers appear only with the header; turning the header off hides them whatever the
        // page-number setting says.
        if(mConfiguration.getShowsHeader()) {
            style.setShowsPageNumber(mConfiguration.getShowsPageNumber());
        } else {
            style.setShowsPageNumber(false);
        }

        final String headerFontFamily = mConfiguration.getHeaderFontFamily();
        // An empty header font family falls back to the standard font family.
        if(headerFontFamily.isEmpty()) {
            style.setHeaderFontFamily(mConfiguration.getStandardFontFamily());
        } else {
            style.setHeaderFontFamily(headerFontFamily);
        }

        style.setHeaderTextSize(calculateHeaderTextSize());

        mMarsView.setVerticalScroll(mConfiguration.getPageAlignmentDirection() == Axis.VERTICAL);
        mMarsView.setScreenOrientation(isLandscape() ? ScreenOrientation.LANDSCAPE : ScreenOrientation.PORTRAIT);
        // VISIBLE and INVISIBLE map directly; any other mode maps to SHOW_IF_BOTH_REFLOWABLE.
        switch(mConfiguration.getGutterDisplayMode()) {
            case VISIBLE:
                mMarsView.setGutterMode(GutterMode.SHOW);
                break;
            case INVISIBLE:
                mMarsView.setGutterMode(GutterMode.NONE);
                break;
            default:
                mMarsView.setGutterMode(GutterMode.SHOW_IF_BOTH_REFLOWABLE);
        }
        mMarsView.applyStyle();
    }

    /**
     * 解析状態を保持し、AnalysisListener への通知を管理します。
     */
    private class OnAnalysisListenerNotifier {
        /**
         * Repeated starts before a finish, and finishes without a start, are swallowed, so
         * listeners see alternating started and finished calls.
         */
        private boolean mIsAnalyzing = false;

        private void init() {
            mIsAnalyzing = false;
        }

        private boolean isAnalyzing() {
            return mIsAnalyzing;
        }

        /**
         * 処理の終了を通知します。必要のない場合は無視されます。
         * @param success 処理の成功を表すかどうか
         */
        private void notifyOnAnalysisFinishedIfNeeded(final boolean success) {
            if (mIsAnalyzing) {
                mIsAnalyzing = false;
                if (mAnalysisListener != null) {
                    mAnalysisListener.onAnalysisFinished(success);
                }
                if (mReservationsAfterAnalyzing.isEmpty()) {
                    return;
                }
                // The set is copied and cleared before running. A runnable that reserves more work
                // adds it to the emptied set, where it waits for the next finish.
                final ArrayList<Runnable> copiedArrayList = new ArrayList<>(mReservationsAfterAnalyzing);
                mReservationsAfterAnalyzing.clear();
                for (Runnable runnable : copiedArrayList) {
                    runnable.run();
                }
            }
        }

        /**
         * 処理の開始を通知します。必要のない場合は無視されます。
         * @param fromRelayout リレイアウトを起因とした処理かどうか
         */
        private void notifyOnAnalysisStartedIfNeeded(final boolean fromRelayout) {
            if (!mIsAnalyzing) {
                mIsAnalyzing = true;
                if (mAnalysisListener != null) {
                    mAnalysisListener.onAnalysisStarted(fromRelayout);
                }
            }
        }
    }

    /**
     * Wraps a UriConverter for jump conversions. Every request uses the fixed id "id", so cancel
     * stops whichever conversion is pending.
     */
    private static class PageJumpUriConverter {
        private final UriConverter mConverter;

        PageJumpUriConverter(@NonNull FileProvider fileProvider, @NonNull SpineItemRef[] spineItemRefs, @NonNull XhtmlDocumentCache xhtmlDocumentCache) {
            mConverter = new UriConverter(fileProvider, spineItemRefs, xhtmlDocumentCache);
        }

        void cancel() {
            mConverter.cancelById("id");
        }

        void close() {
            mConverter.close();
        }

        void request(@NonNull UriConverter.Type type, @NonNull String uri, @NonNull final ResultCallback<String> cb) {
            UriConverter.RequestData[] datas = new UriConverter.RequestData[1];
            datas[0] = new UriConverter.RequestData("id", uri);
            mConverter.request(type, datas, false, new UriConverter.Callback() {
                @Override
                public void onConverted(final UriConverter.ResponseData[] datas) {
                    // A null response gives null; otherwise only the first entry is read, matching
                    // the single request.
                    String result = (datas != null) ? datas[0].mCfi : null;
                    cb.accept(result);
                }
            });
        }
    }

    /**
     * Converts one span-format range at a time into a CFI.
     */
    private static class SpanFormatConverter {
        private final FileProvider mFileProvider;
        private final SpineItemRef[] mSpineItemRefs;
        private final XhtmlDocumentCache mXhtmlDocumentCache;
        private final UriConverter mConverter;
        private final ExecutorService mExecutorService;
        private int mId = 1;

        SpanFormatConverter(@NonNull FileProvider fileProvider, @NonNull SpineItemRef[] spineItemRefs, @NonNull XhtmlDocumentCache xhtmlDocumentCache) {
            mFileProvider= fileProvider;
            mSpineItemRefs = spineItemRefs;
            mXhtmlDocumentCache = xhtmlDocumentCache;
            mConverter = new UriConverter(fileProvider, spineItemRefs, xhtmlDocumentCache);
            mExecutorService = Executors.newFixedThreadPool(1, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    final Thread t = new Thread(runnable);
                    t.setPriority(Thread.MIN_PRIORITY + 3);
                    return t;
                }
            });
        }

        void close() {
            mConverter.close();
            mExecutorService.shutdown();
        }

        void requestCfiFromSpanFormat(@NonNull String spanFormatRangeCfi, @NonNull final ResultCallback<String> cb) {
            UriConverter.RequestData[] datas = new UriConverter.RequestData[1];
            // Each request gets a fresh id from the counter, such as "id1" and then "id2", so
            // pending requests never share an id.
            String id = "id" + mId;
            datas[0] = new UriConverter.RequestData(id, spanFormatRangeCfi);
            mConverter.request(UriConverter.Type.SPAN_FORMAT, datas, false, new UriConverter.Callback() {
                @Override
                public void onConverted(final UriConverter.ResponseData[] datas) {
                    String result = (datas != null) ? datas[0].mCfi : null;
                    cb.accept(result);
                }
            });
            mId++;
        }
    }

    /**
     * Answers true for every OPF problem the MarsView reports.
     */
    private static class OpfErrorHandlerImpl implements OpfErrorHandler {
        @Override
        public boolean onInvalidMetadataViewportValue() {
            return true;
        }

        @Override
        public boolean onItemMediaTypeNotSpecified() {
            return true;
        }

        @Override
        public boolean onItemResourceNotFound() {
            return true;
        }

        @Override
        public boolean onItemrefToNonExistentItem() {
            return true;
        }

        @Override
        public boolean onUniqueIdentifierNotFound() {
            return true;
        }

        @Override
        public boolean onUniqueIdentifierNotSpecified() {
            return true;
        }

        @Override
        public boolean onUnknownGlobalDirection() {
            return true;
        }
    }

    /**
     * Answers true for every nav problem except onTreatSpanWithAAsLink, which answers false.
     */
    private static class NavErrorHandlerImpl implements NavErrorHandler {
        @Override
        public boolean onAElementWithoutHrefExists() {
            return true;
        }

        @Override
        public boolean onEmptyItemExists() {
            return true;
        }

        @Override
        public boolean onNamelessItemExists() {
            return true;
        }

        @Override
        public boolean onTreatSpanWithAAsLink() {
            return false;
        }

        @Override
        public boolean onSpanElementWithoutSublistExists() {
            return true;
        }

        @Override
        public boolean onUnexpectedXhtmlNamespace() {
            return true;
        }

        @Override
        public boolean onTocNotFound() {
            return true;
        }

        @Override
        public boolean onNoListAfterHeading() {
            return true;
        }

        @Override
        public boolean onUnrecognizedChildElement() {
            return true;
        }
    }

    /**
     * Turns the one-based preview count into the last displayable zero-based page. For example, 10
     * gives 9, while 0 or a negative count gives -1. The fallback page is always the first page.
     */
    private class DisplayablePageProviderImpl implements DisplayablePageProvider {
        @Override
        public int getDisplayableLimitPage() {
            int limit = mConfiguration.getContentsPreviewPageCount();
            return limit > 0 ? limit - 1 : -1;
        }

        @Override
        public int getFallbackPage() {
            return 0;
        }
    }

    /**
     * One-shot listener per searchNext or searchPrevious call. The first focus change, search
     * finish or end-reached event removes it and sends exactly one result.
     */
    private class SearchFocusChangeListener extends SimpleViewerStateListener {
        final ResultCallback<SearchResult> mCallback;

        SearchFocusChangeListener(@NonNull ResultCallback<SearchResult> cb) {
            mCallback = cb;
        }

        private void sendSearchResult() {
            if(mMarsView == null) {
                return;
            }

            mSearchFocusChangeListenerList.remove(this);
            mMarsView.removeStateListener(this);

            // A positive count reports FOUND with a one-based page, zero reports NOT_FOUND, and a
            // negative count reports ERROR.
            final int resultCount = mMarsView.getNumberOfMatches();
            if (resultCount > 0) {
                int resultPage = (mMarsView.getFocusedMatchPage() != -1) ? mMarsView.getFocusedMatchPage() + 1 : -1; // PageIndex からページ番号へ補正します
                mCallback.accept(new SearchResult(SearchResult.Status.FOUND, resultPage));
            } else if (resultCount == 0) {
                mCallback.accept(new SearchResult(SearchResult.Status.NOT_FOUND, -1));
            } else {
                mCallback.accept(new SearchResult(SearchResult.Status.ERROR, -1));
            }
        }

        /**
         * Called by clearSearchListeners after the list has been cleared, so this only detaches
         * the listener and reports ERROR.
         */
        void notifyFocusChangeError() {
            if(mMarsView == null) {
                return;
            }

            mMarsView.removeStateListener(this);
            mCallback.accept(new SearchResult(SearchResult.Status.ERROR, -1));
        }

        @Override
        public void onChangeSearchMatchFocus() {
            sendSearchResult();
        }

        @Override
        public void onSearchFinished() {
            sendSearchResult();
        }

        @Override
        public void onSearchReachedToEnd() {
            // Reaching the end counts as NOT_FOUND without asking for the match count.
            if(mMarsView == null) {
                return;
            }
            mSearchFocusChangeListenerList.remove(this);
            mMarsView.removeStateListener(this);
            mCallback.accept(new SearchResult(SearchResult.Status.NOT_FOUND, -1));
        }
    }

    /**
     * Turns MarsView gestures into public tap events. Single and double taps are hit-tested by the
     * MarsView, and the reply is forwarded only if it has the same tap type. Long presses are
     * reported directly with no target.
     */
    private class GestureListenerImpl extends GestureDetector.SimpleOnGestureListener {
        /**
         * Only a NONE target carries the swallowed flag. NONE and UNKNOWN drop the Uri and
         * highlight id, MARKER becomes HIGHLIGHT, and an unlisted type throws
         * IllegalArgumentException.
         */
        @NonNull
        private TapEventListener.TapEvent convertTapEvent(@NonNull MarsView.TapEventListener.TapEvent event) {
            final TapEventListener.TargetType targetType;
            float x = event.x;
            float y = event.y;
            boolean defaultActionSwallowed = false;

            switch(event.targetType) {
                case NONE:
                    targetType = TapEventListener.TargetType.NONE;
                    defaultActionSwallowed = event.swallowed;
                    break;
                case EXTERNAL_LINK:
                    targetType = TapEventListener.TargetType.EXTERNAL_LINK;
                    break;
                case IMAGE:
                    targetType = TapEventListener.TargetType.IMAGE;
                    break;
                case INTERNAL_LINK:
                    targetType = TapEventListener.TargetType.INTERNAL_LINK;
                    break;
                case MARKER:
                    targetType = TapEventListener.TargetType.HIGHLIGHT;
                    break;
                case UNKNOWN:
                    targetType = TapEventListener.TargetType.NONE;
                    break;
                case VIDEO:
                    targetType = TapEventListener.TargetType.VIDEO;
                    break;
                default:
                    throw new IllegalArgumentException();
            }

            final Uri uri;
            final String highlightId;

            if(targetType == TapEventListener.TargetType.NONE) {
                uri = null;
                highlightId = null;
            } else {
                uri = event.uri;
                highlightId = event.uuid;
            }

            TapEventListener.TapEvent tapEvent = new TapEventListener.TapEvent(x, y, targetType, defaultActionSwallowed, uri, highlightId);
            return tapEvent;
        }

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent event) {
            if(mMarsView != null) {
                mMarsView.tap(MarsView.TapEventListener.TapType.DOUBLE_TAP, event, receivedEvent -> {
                    if(mTapEventListener != null && receivedEvent.tapType == MarsView.TapEventListener.TapType.DOUBLE_TAP) {
                        TapEventListener.TapEvent tapEvent = convertTapEvent(receivedEvent);
                        mTapEventListener.onDoubleTap(tapEvent);
                    }
                });
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(@NonNull MotionEvent event) {
            if(mTapEventListener != null) {
                TapEventListener.TapEvent tapEvent = new TapEventListener.TapEvent(event.getX(), event.getY(), TapEventListener.TargetType.NONE);
                mTapEventListener.onLongPress(tapEvent);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
            if(mMarsView != null) {
                mMarsView.tap(MarsView.TapEventListener.TapType.SINGLE_TAP, event, receivedEvent -> {
                    if(mTapEventListener != null && receivedEvent.tapType == MarsView.TapEventListener.TapType.SINGLE_TAP) {
                        TapEventListener.TapEvent tapEvent = convertTapEvent(receivedEvent);
                        mTapEventListener.onSingleTap(tapEvent);
                    }
                });
                return true;
            }
            return false;
        }
    }

    /**
     * A failed analysis destroys the whole book before notifying, so listeners see no open book.
     * destroy does not reset the analyzing flag, so the finish notice still goes out.
     */
    private class OnAnalysisListenerImpl implements MarsView.OnAnalysisListener {
        @Override
        public void onAnalysisFinished(boolean success) {
            if (!success) {
                BookPageView.this.destroy();
            }
            mOnAnalysisListenerNotifier.notifyOnAnalysisFinishedIfNeeded(success);
        }

        @Override
        public void onAnalysisStarted(boolean fromRelayout) {
            mOnAnalysisListenerNotifier.notifyOnAnalysisStartedIfNeeded(fromRelayout);
        }
    }

    /**
     * Forwards sheet visibility to the scroll indicator, the same as the MarsView variant.
     */
    private class OnCgvAccessScrollListenerImpl implements BookView.OnAccessScrollListener {
        @Override
        public void onPageShown(@NonNull String s, boolean isVisible, boolean isActive) {
            mScrollIndicatorView.setSheetStatus(s, isVisible, isActive);
        }
    }

    /**
     * After a scroll or zoom ends, refreshes link highlights and reports the visible pages as
     * one-based PageArea objects sorted by page.
     */
    private class OnCgvPageManipulationCompleteListenerImpl implements BookView.PageManipulationCompleteListener {
        private PageArea[] convertToPageAreas(List<BookView.PageStatus> list) {
            PageArea[] areaList = new PageArea[list.size()];

            for (int i = 0; i < list.size(); i++) {
                // new RectF copies the displayed area, so listeners receive their own rect.
                areaList[i] = new PageArea(list.get(i).getPageIndex() + 1, new RectF(list.get(i).getDisplayedArea()));
            }
            Arrays.sort(areaList, PAGEAREA_COMPARATOR);

            return areaList;
        }

        @Override
        public void onScrollComplete(@NonNull List<BookView.PageStatus> pages) {
            if(mCgvView == null) {
                return;
            }
            mLinkHighlightManager.updateLinkHighlightView(pages, mCgvView.isAnimating());
            if(mScrollListener == null) {
                return;
            }

            mScrollListener.onPageScrolled(convertToPageAreas(pages));
        }

        @Override
        public void onZoomComplete(@NonNull List<BookView.PageStatus> pages) {
            if(mCgvView == null) {
                return;
            }
            mLinkHighlightManager.updateLinkHighlightView(pages, mCgvView.isAnimating());
            if(mScaleListener == null) {
                return;
            }

            mScaleListener.onScaleChanged(convertToPageAreas(pages));
        }
    }

    /**
     * Keeps advertisement views matched to the blank pages on screen. When none is visible, all
     * views are removed; otherwise the manager updates them through the provider.
     */
    private class OnDrawingAreaChangedListenerImpl implements BookView.OnDrawingAreaChangedListener {

        private void updateAdvertisementPages(@NonNull List<BookView.PageStatus> pages) {
            if(mCgvView == null || mAdvertisementManager == null || mAdvertisementViewProvider == null) {
                return;
            }

            final List<BookView.PageStatus> blankPageList = new ArrayList<>();
            for(final BookView.PageStatus pageStatus : pages) {
                if(pageStatus.isBlankPage()) {
                    blankPageList.add(pageStatus);
                }
            }
            if(blankPageList.isEmpty()) {
                mAdvertisementManager.removeAllAdvertisementViews();
            } else {
                mAdvertisementManager.updateAdvertisementPages(mAdvertisementViewProvider, blankPageList);
            }
        }

        @Override
        public void onDrawingAreaChanged(@NonNull final List<BookView.PageStatus> pages) {
            if (mCgvView == null) {
                return;
            }
            // The advertisement update is posted to the main looper, so it runs after this
            // callback returns, while link highlights update immediately.
            new Handler(Looper.getMainLooper()).post(() -> updateAdvertisementPages(pages));
            mLinkHighlightManager.updateLinkHighlightView(pages, mCgvView.isAnimating());
        }
    }

    /**
     * One adapter type serves both views and forwards draw results to mDrawListener.
     */
    private class OnDrawListenerImpl implements MarsView.OnDrawListener, BookView.OnDrawListener {
        @Override
        public void onPageDrawFinished() {
            if (mDrawListener != null) {
                mDrawListener.onPageDrawFinished();
            }
        }

        @Override
        public void onPageDrawMiss() {
            if (mDrawListener != null) {
                mDrawListener.onPageDrawMiss();
            }
        }
    }

    /**
     * Only size errors and base-tile errors are forwarded. With error images enabled, an I/O error
     * shows image 0 on that page and any other such error clears it.
     */
    private class OnErrorListenerImpl implements BookView.OnErrorListener {
        private boolean mErrorImageEnabled;

        @Override
        public void onError(@NonNull CgvError e, final int pageIndex) {
            if(e instanceof GetSizeError || e instanceof DrawBaseTileError ) {
                BookPageView.this.onError(new ViewerError(ViewerError.ErrorType.valueOf(e), e));
                if(mCgvView != null && mErrorImageEnabled) {
                    if(e.isIoError()) {
                        mCgvView.setErrorImage(pageIndex, 0);
                    } else {
                        mCgvView.clearErrorImage(pageIndex);
                    }
                }
            }
        }

        void setErrorImageEnabled(boolean enabled) {
            mErrorImageEnabled = enabled;
        }
    }

    private class OnMarsAccessScrollListenerImpl implements MarsView.OnAccessScrollListener {
        @Override
        public void onPageShown(@NonNull String s, boolean isVisible, boolean isActive) {
            mScrollIndicatorView.setSheetStatus(s, isVisible, isActive);
        }
    }

    /**
     * Same as the BookView variant, without the link highlights.
     */
    private class OnMarsPageManipulationCompleteListenerImpl implements MarsView.PageManipulationCompleteListener {
        @NonNull
        private PageArea[] convertToPageAreas(@NonNull List<MarsView.PageStatus> list) {
            PageArea[] areaList = new PageArea[list.size()];

            for (int i = 0; i < list.size(); i++) {
                areaList[i] = new PageArea(list.get(i).getPageIndex() + 1, new RectF(list.get(i).getDisplayedArea()));
            }
            Arrays.sort(areaList, PAGEAREA_COMPARATOR);

            return areaList;
        }

        @Override
        public void onScrollComplete(@NonNull List<MarsView.PageStatus> pages) {
            if(mScrollListener == null) {
                return;
            }

            mScrollListener.onPageScrolled(convertToPageAreas(pages));
        }

        @Override
        public void onZoomComplete(@NonNull List<MarsView.PageStatus> pages) {
            if(mScaleListener == null) {
                return;
            }

            mScaleListener.onScaleChanged(convertToPageAreas(pages));
        }
    }

    /**
     * Turns page changes from both views into PageChangeEvent objects with one-based old and new
     * pages and the milliseconds spent on the old page. After clearAll, the first event reports -1
     * for both.
     */
    private class OnPageChangedListenerImpl implements MarsView.OnPageChangedListener, BookView.OnPageChangedListener {
        private int mOldPageIndex;
        private long mOldCurrentTime;

        private int[] mOldPageIndexes;

        private OnPageChangedListenerImpl() {
            clearAll();
        }

        void clearAll() {
            mOldPageIndex = -1;
            mOldPageIndexes = null;
            mOldCurrentTime = -1;
        }

        @Override
        public void onMoveToAfterLastPage(@NonNull BookView.ProgressionDirection direction, boolean isParmanent) {
            if (mEndOfBookListener != null) {
                mEndOfBookListener.onEndOfBook(isParmanent);
            }
        }

        @Override
        public void onMoveToBeforeFirstPage(@NonNull BookView.ProgressionDirection direction, boolean isParmanent) {
            if (mEndOfBookListener != null) {
                mEndOfBookListener.onStartOfBook(isParmanent);
            }
        }

        /**
         * Passes index -1 through as -1 and never deduplicates. Example: previous index 3 set at
         * 1000 ms and index 4 arriving at 3500 ms give old page 4, new page 5 and a stay of 2500.
         * The accessibility view is told afterwards.
         */
        @Override
        public void onPageChanged(int index, int supposeTotalPageCount, int absolutePageIndex, boolean isStart, boolean isEnd) {
            final long now = System.currentTimeMillis();
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageChanged(new PageChangeListener.PageChangeEvent(
                        getNotificationOldPageIndex(),
                        index != -1 ? index + 1 : -1,
                        getNotificationStayTime(now),
                        isStart,
                        isEnd,
                        false
                ));
            }

            mOldPageIndex = index;
            mOldCurrentTime = now;
            mAccessibilityEventReceivingView.sendStateDescriptionChangedEventIfNeeded();
        }

        @Override
        public void onPageChanged(int index, @NonNull List<Integer> pageIndexes, boolean isFirstPage, boolean isLastPage) {
            onPageChanged(index, pageIndexes, isFirstPage, isLastPage, false);
        }

        /**
         * Outside SCROLL, and always when forced, a page set equal to the last reported one is
         * dropped. Under SCROLL without force, every callback is reported.
         */
        private void onPageChanged(int index, @NonNull List<Integer> pageIndexes, boolean isFirstPage, boolean isLastPage, boolean forceNotification) {
            if(forceNotification || mPageAnimationType != PageAnimationType.SCROLL) {
                final int[] pageNumbers = convertPageNumbersFromIndexes(pageIndexes);
                if(Arrays.equals(mOldPageIndexes, pageNumbers)) {
                    return;
                }
                mOldPageIndexes = pageNumbers;
            }

            final long now = System.currentTimeMillis();
            if(mPageChangeListener != null) {
                mPageChangeListener.onPageChanged(new PageChangeListener.PageChangeEvent(
                        getNotificationOldPageIndex(),
                        index+1,
                        getNotificationStayTime(now),
                        isFirstPage,
                        isLastPage,
                        false
                ));
            }
            mOldPageIndex = index;
            mOldCurrentTime = now;
        }

        int getNotificationOldPageIndex() {
            return (mOldPageIndex != -1) ? mOldPageIndex + 1 : -1;
        }

        int getNotificationStayTime(long now) {
            return (mOldCurrentTime != -1) ? (int)(now - mOldCurrentTime) : -1;
        }
    }

    /**
     * Maps leading and trailing block requests to the start-of-book and end-of-book notices.
     */
    private class OnRequestMovingBlockListenerImpl implements MarsView.OnRequestMovingBlockListener {
        @Override
        public void onRequestLeadingBlock(boolean isParmanent) {
            if (mEndOfBookListener != null) {
                mEndOfBookListener.onStartOfBook(isParmanent);
            }
        }

        @Override
        public void onRequestTrailingBlock(boolean isParmanent) {
            if (mEndOfBookListener != null) {
                mEndOfBookListener.onEndOfBook(isParmanent);
            }
        }
    }

    /**
     * Pinch begin and end carry the touch points of the last multi-pointer event saved in
     * dispatchTouchEvent and are skipped when none was saved. Intermediate pinch events carry no
     * points.
     */
    private class OnScaleListenerImpl implements MarsView.PinchGestureListener, BookView.PinchGestureListener {
        @NonNull
        private PointF[] createTouchPoints(@NonNull MotionEvent event) {
            PointF[] touchPoints = new PointF[event.getPointerCount()];
            for(int i=0; i<event.getPointerCount(); i++) {
                touchPoints[i] = new PointF(event.getX(i), event.getY(i));
            }
            return touchPoints;
        }

        @Override
        public void onPinch(float scale) {
            if(mScaleListener != null) {
                mScaleListener.onPinch(new ScaleListener.PinchEvent(scale, null));
            }
        }

        @Override
        public void onPinchBegin(float scale) {
            if(mScaleListener != null && mLastMultiTouchEvent != null) {
                mScaleListener.onPinchBegin(new ScaleListener.PinchEvent(scale, createTouchPoints(mLastMultiTouchEvent)));
            }
        }

        @Override
        public void onPinchEnd(float scale) {
            if(mScaleListener != null && mLastMultiTouchEvent != null) {
                mScaleListener.onPinchEnd(new ScaleListener.PinchEvent(scale, createTouchPoints(mLastMultiTouchEvent)));
            }
        }
    }

    /**
     * Re-encodes on every change, so getCacheData returns the latest counts once a change has
     * arrived.
     */
    private class PageCountsCacheChangeListenerImpl implements PageCountsCacheChangeListener {
        @Override
        public void onCacheChanged(@NonNull PageCountCache[] caches) {
            mCacheForCurrentBook = CacheEncoder.encode(caches);
        }
    }

    /**
     * Holds the startSearch callback. It is cleared before being called, so each callback gets
     * exactly one result, and replacing it first fails the old one with ERROR.
     */
    private class SearchStateListener extends SimpleViewerStateListener {
        ResultCallback<SearchResult> mCallback;

        private void notifySearchErrorIfNeeded() {
            if (mCallback == null) {
                return;
            }
            ResultCallback<SearchResult> cb = mCallback;
            mCallback = null;
            cb.accept(new SearchResult(SearchResult.Status.ERROR, -1));
        }

        @Override
        public void onSearchFinished() {
            if (mMarsView == null || mCallback == null) {
                return;
            }
            final ResultCallback<SearchResult> cb = mCallback;
            mCallback = null;
            final int resultCount = mMarsView.getNumberOfMatches();
            if (resultCount > 0) {
                // The overall finish reports FOUND without a page (-1); a one-based page comes
                // only from a focus listener.
                cb.accept(new SearchResult(SearchResult.Status.FOUND, -1));
            } else if (resultCount == 0) {
                cb.accept(new SearchResult(SearchResult.Status.NOT_FOUND, -1));
            } else {
                cb.accept(new SearchResult(SearchResult.Status.ERROR, -1));
            }
        }

        void setSearchCallback(@Nullable ResultCallback<SearchResult> cb) {
            notifySearchErrorIfNeeded();
            mCallback = cb;
        }
    }

    /**
     * Adapts the MarsView jump result into the Boolean callback.
     */
    private static class PageJumpListenerImpl implements PageJumpListener {
        @NonNull
        final ResultCallback<Boolean> mCallback;

        PageJumpListenerImpl(@NonNull ResultCallback<Boolean> cb) {
            mCallback = cb;
        }

        @Override
        public void onJumpToPageFinished(boolean succeeded) {
            BookPageView.accept(mCallback, succeeded);
        }
    }

    /**
     * Stores the selection ends in document order: when the anchor is not first, the focus rect
     * becomes the start. Handles are drawn only when the anchor and focus rects differ.
     */
    private class SelectionEventListenerImpl implements MarsView.SelectionEventListener {
        @Override
        public void onSelectionChanged(@NonNull MarsView.SelectionParams params) {
            if (params.isAnchorFirst) {
                mStartSelectionPosition.set(params.anchorRect);
                mEndSelectionPosition.set(params.focusRect);
            } else {
                mStartSelectionPosition.set(params.focusRect);
                mEndSelectionPosition.set(params.anchorRect);
            }
            mSelectionQuads = params.quads;

            if (!params.anchorRect.equals(params.focusRect)) {
                mStartSelectionParameters = new SelectionHandleParameters(mStartSelectionPosition);
                mEndSelectionParameters = new SelectionHandleParameters(mEndSelectionPosition);
                mSelectionHandleView.drawHandle(mStartSelectionHandle, mStartSelectionParameters, mEndSelectionHandle, mEndSelectionParameters);
            } else {
                mSelectionHandleView.clearHandle();
            }
            if(mSelectionListener != null) {
                mSelectionListener.onSelectionChanged();
            }
        }

        @Override
        public void onSelectionFinished(@NonNull String cfi) {
            // Finishing forgets the quads and handle parameters. A CFI without a range is reported
            // as null.
            mSelectionQuads = null;
            if (mSelectionListener != null) {
                mSelectionListener.onSelectionFinished(!CfiParser.hasRange(cfi) ? null : cfi);
            }
            mSelectionHandleView.clearHandle();
            mStartSelectionParameters = null;
            mEndSelectionParameters = null;
        }

        @Override
        public void onSelectionStarted() {
            if (mSelectionListener != null) {
                mSelectionListener.onSelectionStarted();
            }
        }
    }

    /**
     * コンテンツ内の JavaScript から送られるメッセージを処理します。
     */
    private class JavaScriptMessageListenerImpl implements MarsView.JavaScriptMessageListener {
        /**
         * Play ids are prefixed with the callback id, so callback 7 with playId "a1" gives "7-a1".
         * Only the first "/" of the src path is removed, so "/x/y.mp3" becomes "x/y.mp3". Unknown
         * types are ignored, and nothing happens without an external listener.
         */
        private void parseExternalMediaPlayerMessage(final int callbackId, @NonNull final JSONObject json) throws JSONException {
            if (mExternalMediaPlayerListener == null) {
                return;
            }
            final String command = json.getString("type");
            final String playId = callbackId + "-" + json.getString("playId");
            switch (command) {
                case "play": {
                    // src のパスから先頭の "/" を除いたものを渡します
                    final String localPath = Uri.parse(json.getString("src")).getPath().replaceFirst("/", "");
                    mExternalMediaPlayerListener.onMediaPlay(playId, Uri.parse(localPath));
                    break;
                }
                case "pause": {
                    // 同上
                    final String localPath = Uri.parse(json.getString("src")).getPath().replaceFirst("/", "");
                    mExternalMediaPlayerListener.onMediaPause(playId, Uri.parse(localPath));
                    break;
                }
                case "setCurrentTime": {
                    final float time = (float)json.getDouble("time");
                    mExternalMediaPlayerListener.onMediaSetCurrentTime(playId, time);
                    break;
                }
            }
        }

        @Override
        public void onReceivedJavaScriptMessage(int callbackId, @NonNull String message) {
            try {
                final JSONObject json = new JSONObject(message);
                // An internal-play message only records its callback id, which onStop later uses
                // to pause that player.
                if ("internal-play".equals(json.getString("type"))) {
                    mJsMessageIdForInternalPlayer = callbackId;
                } else {
                    parseExternalMediaPlayerMessage(callbackId, json);
                }
            } catch (JSONException e) {
                // 解析できないメッセージは無視
            }
        }
    }

    /**
     * Hit-tests BookView taps. An internal jump location wins over an external link, and a hit
     * with neither stays NONE. With no hit result, the page's image path is reported instead when
     * one exists.
     */
    private class TapEventListenerImpl implements BookView.TapEventListener {
        @NonNull
        private TapEventListener.TapEvent convertTapEvent(float x, float y) {
            TapEventListener.TargetType targetType = TapEventListener.TargetType.NONE;

            final ClickableMap.HitTestResult hitTestResult = (mCgvView != null) ? mCgvView.hitTest(x, y) : null;
            Uri uri = null;
            String highlightId = null;
            if(hitTestResult != null) {
                if(hitTestResult.getJumpPageLocation() != null) {
                    targetType = TapEventListener.TargetType.INTERNAL_LINK;
                    uri = Uri.parse(hitTestResult.getJumpPageLocation());
                } else if(hitTestResult.getExternalLink() != null) {
                    targetType = TapEventListener.TargetType.EXTERNAL_LINK;
                    uri = hitTestResult.getExternalLink();
                }
            } else {
                final String imagePath = getImagePath(x, y);
                if(imagePath != null) {
                    targetType = TapEventListener.TargetType.IMAGE;
                    uri = Uri.parse(imagePath);
                }
            }

            TapEventListener.TapEvent tapEvent = new TapEventListener.TapEvent(x, y, targetType, false, uri, highlightId);
            return tapEvent;
        }

        @Nullable
        private String getImagePath(float x, float y) {
            if (mCgvView == null) {
                return null;
            }

            final BookView.PageStatus pageStatus = mCgvView.getPageStatusAt(x, y);
            if (pageStatus == null) {
                return null;
            }
            final String key = pageStatus.getKey();
            // For EPUB books the image path is derived from the page key; other books report the
            // key itself.
            return mCgvView.getBook() instanceof EpubBook ? EpubKey.getImagePath(key) : key;
        }

        @Override
        public void onDoubleTap(@NonNull MotionEvent event) {
            if(mTapEventListener != null) {
                mTapEventListener.onDoubleTap(convertTapEvent(event.getX(), event.getY()));
            }
        }

        @Override
        public void onLongPress(@NonNull MotionEvent event) {
            if(mTapEventListener != null) {
                mTapEventListener.onLongPress(new TapEventListener.TapEvent(event.getX(), event.getY(), TapEventListener.TargetType.NONE));
            }
        }

        @Override
        public void onSingleTapConfirmed(@NonNull MotionEvent event) {
            if(mTapEventListener != null) {
                mTapEventListener.onSingleTap(convertTapEvent(event.getX(), event.getY()));
            }
        }
    }

    /**
     * Lets the user drag a selection handle. On DOWN it records the offset from the touch to the
     * handle's character centre, so on MOVE the text point follows the finger without jumping to
     * it.
     */
    private class TouchEventWithSelectingListenerImpl implements MarsView.TouchEventWithSelectingListener {
        @NonNull
        private final PointF mDistanceToTextFromHandle = new PointF();

        private boolean mIsDraggingStartHandle = false;
        private boolean mIsDraggingEndHandle = false;

        @Override
        public boolean onTouchEventWithSelecting(@NonNull PointF point, int action) {
            // Only handles a new DOWN or events during an active drag; all others return false.
            if (mIsDraggingStartHandle || mIsDraggingEndHandle || action == MotionEvent.ACTION_DOWN) {
                if(mStartSelectionParameters == null || mEndSelectionParameters == null) {
                    return false;
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mStartSelectionPosition.set(mStartSelectionParameters.getCharacterPosition());
                        mEndSelectionPosition.set(mEndSelectionParameters.getCharacterPosition());

                        mIsDraggingStartHandle = (mStartSelectionHandle != null) && mStartSelectionHandle.hitTest(point, mStartSelectionParameters);
                        mIsDraggingEndHandle = (mEndSelectionHandle != null) && mEndSelectionHandle.hitTest(point, mEndSelectionParameters);
                        if (mIsDraggingStartHandle || mIsDraggingEndHandle) {
                            mStartSelectionPoint.set(mStartSelectionPosition.centerX(), mStartSelectionPosition.centerY());
                            mEndSelectionPoint.set(mEndSelectionPosition.centerX(), mEndSelectionPosition.centerY());
                        } else {
                            return false;
                        }

                        if (mIsDraggingStartHandle) {
                            mDistanceToTextFromHandle.set(mStartSelectionPoint.x - point.x, mStartSelectionPoint.y - point.y);
                        } else {
                            mDistanceToTextFromHandle.set(mEndSelectionPoint.x - point.x, mEndSelectionPoint.y - point.y);
                        }
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // Example: a start character centre of (100, 200) touched at (110, 230)
                        // gives the offset (-10, -30). Moving the finger to (150, 260) then
                        // selects from (140, 230).
                        final float newX = point.x + mDistanceToTextFromHandle.x;
                        final float newY = point.y + mDistanceToTextFromHandle.y;
                        if (mIsDraggingStartHandle) {
                            mMarsView.setSelection(newX, newY, mEndSelectionPoint.x, mEndSelectionPoint.y);
                            mStartSelectionPoint.set(newX, newY);
                        } else {
                            mMarsView.setSelection(mStartSelectionPoint.x, mStartSelectionPoint.y, newX, newY);
                            mEndSelectionPoint.set(newX, newY);
                        }
                        return true;

                    // UP, CANCEL or any other action ends the drag and returns false.
                    default:
                        mIsDraggingStartHandle = false;
                        mIsDraggingEndHandle = false;
                        mDistanceToTextFromHandle.set(0, 0);
                        return false;
                }
            }
            return false;
        }
    }

    /**
     * READY finishes analysis successfully and reports the current pages. LAYOUT starts analysis
     * without the relayout flag. Other stages are ignored.
     */
    private class ViewerStageChangeListenerImpl implements BookView.ViewerStageChangeListener {
        @Override
        public void onStageChanged(@NonNull BookView.ViewerStage stage) {
            if(mCgvView == null) {
                return;
            }

            switch (stage) {
                case READY:
                    mOnAnalysisListenerNotifier.notifyOnAnalysisFinishedIfNeeded(true);
                    notifyCgvPageChanged();
                    break;
                case LAYOUT:
                    mOnAnalysisListenerNotifier.notifyOnAnalysisStartedIfNeeded(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the public provider on each call, so it may be set or replaced after the book is open.
     */
    private class DefaultVideoPosterProviderImpl implements MarsView.DefaultVideoPosterProvider {
        @Override
        @Nullable
        public String getDefaultVideoPosterMimeType() {
            return mDefaultVideoPosterProvider == null ? null : mDefaultVideoPosterProvider.getVideoPosterMimeType();
        }

        @Override
        @Nullable
        public InputStream getDefaultVideoPosterStream() {
            return mDefaultVideoPosterProvider == null ? null : mDefaultVideoPosterProvider.getVideoPosterStream();
        }
    }

    private class ViewerErrorListenerImpl implements jp.welvimex.android.mars.core.ViewerErrorListener {
        @Override
        public void onError(@NonNull jp.welvimex.android.mars.core.ViewerError e) {
            BookPageView.this.onError(new ViewerError(ViewerError.ErrorType.valueOf(e), e));
        }
    }
}
