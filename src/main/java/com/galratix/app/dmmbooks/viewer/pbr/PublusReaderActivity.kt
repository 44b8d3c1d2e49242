/*
 * Shows one book in a full-screen reader built on BookPageView, and connects that view to the
 * viewer menu, in-book search, highlights, auto-play and saved reading state. onCreate takes the
 * PrimaryKey from the intent or saved state and observes the view model. The open-book event
 * configures the view, builds a Container on a worker thread, loads stored markers, and posts back
 * to the main thread to open the book at its saved bookmark and apply the stored preferences.
 * Inner listener classes pass page, tap, selection, analysis and end-of-book events back to the
 * activity, which updates the menu, resume position and reading status. Child screens (contents,
 * bookmark list, settings, next volume) return through activity-result launchers that jump to a
 * page, reapply settings or close the reader.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.talbeza.bookreader.AnalysisListener
import com.talbeza.bookreader.Axis
import com.talbeza.bookreader.BookPageView
import com.talbeza.bookreader.Configuration
import com.talbeza.bookreader.DrawListener
import com.talbeza.bookreader.EndOfBookListener
import com.talbeza.bookreader.MarginSet
import com.talbeza.bookreader.PageChangeListener
import com.talbeza.bookreader.PhysicalDirection
import com.talbeza.bookreader.ResultCallback
import com.talbeza.bookreader.SearchResult
import com.talbeza.bookreader.SelectionListener
import com.talbeza.bookreader.TapEventListener
import com.talbeza.bookreader.TextHighlight
import com.talbeza.bookreader.ViewerError
import com.talbeza.bookreader.ViewerErrorListener
import com.talbeza.bookreader.container.Container
import com.talbeza.bookreader.container.ImageListZipContainer
import com.talbeza.bookreader.container.NonLinearSpineItemMode
import com.talbeza.bookreader.container.PageProgressionDirection
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.books.domain.repository.MarkerRepository
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.anim.ActivityTransition
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.database.entity.Bookmark
import com.galratix.app.dmmbooks.database.entity.ContentType
import com.galratix.app.dmmbooks.database.entity.Marker
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.PublusMode
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.NotFoundBookException
import com.galratix.app.dmmbooks.error.NotFoundDownloadFileException
import com.galratix.app.dmmbooks.error.ViewerException
import com.galratix.app.dmmbooks.util.StringUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import com.galratix.app.dmmbooks.viewer.NextVolActivity
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.OpenBookEvent
import com.galratix.app.dmmbooks.viewer.pbr.viewmodel.PublusReaderViewModel
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Random
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

/**
 * Publus ビューア画面
 */
@Suppress("SameParameterValue")
@AndroidEntryPoint
class PublusReaderActivity :
    Hilt_PublusReaderActivity(),
    SimpleYesNoDialog.OnYesNoClickListener,
    SimpleMessageDialog.OnSimpleMessageDialogClickListener {

    /**
     * Publusビューワのビューモデル
     */
    private val viewModel: PublusReaderViewModel by viewModels()

    /**
     * 書籍表示View
     */
    private lateinit var bookPageView: BookPageView

    /**
     * ビューアメニュー
     */
    private lateinit var publusViewerMenu: PublusViewerMenu

    /**
     * 自動再生のコントローラ
     */
    private lateinit var autoPlayTimer: PlayTimer

    /**
     * 目次のデータリスト
     */
    private var tocItemList: ArrayList<PublusTocActivity.TocItem>? = null

    /**
     * メインスレッドのハンドラ
     */
    private lateinit var handler: Handler

    /**
     * インセットに応じた余白の設定を行うか否か
     */
    private var enableSetPadding = true

    /**
     * 表示中の本
     */
    private lateinit var item: MyLibraryItem

    /**
     * 次巻のアイテム
     */
    private var nextSeriesItem: MyLibraryItem? = null

    /**
     * タップでのページめくりの動作
     */
    private var tapAction: TapAction? = null

    /**
     * Container
     */
    private var container: Container? = null

    /**
     * 自動再生の時間間隔
     */
    var autoPlayInterval = 0

    /**
     * ダイアログを閉じたときにビューアを終了するか否か
     */
    private var isViewerFinishedAtDialogClosed = false

    /**
     * 自動再生の方向
     */
    private var autoPlayDirection: AutoPlayDirection? = null

    /**
     * 自動再生をループで行うか否か
     */
    private var isLoopPlay = false

    /**
     * ジャンプ戻る機能で戻るブックマークURI
     */
    var jumpBackUri: String? = null

    /**
     * 最後にタップ・ダウンされた位置
     */
    private var lastDownPoint: Point? = null

    /**
     * 直近のページ変更イベント
     */
    private var lastPageChangeEvent: PageChangeListener.PageChangeEvent? = null

    /**
     * 内部検索ワード
     */
    private var internalSearchText: String? = null

    /**
     * 内部の直前の検索ワード
     */
    private var lastSearchText: String? = null

    /**
     * 最後にタップされたハイライトのID
     */
    private var lastTappedHighlightId: String? = null

    /**
     * ポップアップメニューの縦方向のオフセット
     */
    private var popupMenuOffset = 0

    /**
     * 検索アイコンを有効にするか否か
     */
    private var isEnableSearchIcon = true

    /**
     * 現在のブックマークURI
     */
    var currentBookmarkUri: String? = null

    /**
     * ボリュームキーでページ送り・戻しをするか否か
     */
    private var isVolumeKeyPageTurning = false

    /**
     *  書籍の進行方向
     */
    private var pageProgressionDirection: PageProgressionDirection? = null

    /**
     * 書籍のDB検索や更新にキーとなるもの
     */
    private var primaryKey: PrimaryKey? = null

    /**
     * 本棚
     */
    private lateinit var myLibraryRepository: MyLibraryRepository

    /**
     * マーカーのリポジトリ
     */
    @Inject
    lateinit var markerRepository: MarkerRepository

    /**
     * 表示モード
     */
    private var publusMode = PublusMode.UNKNOWN

    /**
     * コンテンツ種別
     */
    private var contentType = ContentType.UNKNOWN

    /**
     * 右開きか否か
     */
    private var isRtl = true

    /**
     * Indicator of progression while loading large content.
     */
    private var loadingProgress: View? = null

    /**
     * Setting Fragment
     */
    var settingPrefFragment: Fragment? = null

    /**
     * 検索バーの外観管理
     */
    private lateinit var searchView: SearchView

    /**
     * 表示設定のレイアウト
     */
    private lateinit var displaySettingsLayout: FrameLayout

    /**
     * コールバック
     * - 選択
     */
    private val selectionListenerImpl: SelectionListenerImpl = SelectionListenerImpl()

    /**
     * コンテンツの登録MarkerのTextHighlight(set)
     */
    private val textHighlightSet = hashSetOf<TextHighlight>()

    /**
     * 選択メニューの色の辞書
     */
    private val highlightColorArray = SparseIntArray()

    /**
     * 閲覧状況の管理
     */
    private val readingStatusManager = ReadingStatusManager()

    /**
     * 検索結果の通知
     */
    private val searchResultCallback = SearchResultCallback()

    /**
     * 次巻画面の結果を受け取る
     */
    private val activityResultForNextVolume: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResultForNextVolume(result)
        }

    /**
     * 目次画面の結果を受け取る
     */
    private val activityResultForToc: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResultForToc(result)
        }

    /**
     * 目次、しおり リスト画面の結果を受け取る
     */
    private val activityResultForNav: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResultForNav(result)
        }

    /**
     * 設定画面の結果を受け取る
     */
    private val activityResultForSettings: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResultForSettings(result)
        }

    /**
     * 選択のメニュー(ハイライト、内部検索)を押下したときの処理
     */
    private val selectionMenuClickListener = View.OnClickListener { v: View ->
        when (v.id) {
            // Handles all four colour buttons. The colour is looked up in highlightColorArray by
            // the clicked view's id, and onCreate fills that array with the same four ids, so a
            // button missing from it would give colour 0.
            R.id.selection_highlight_pink, R.id.selection_highlight_yellow, R.id.selection_highlight_green, R.id.selection_highlight_light_blue -> {
                // selectionRange is null when nothing is selected, and then a colour tap does
                // nothing at all: no highlight, no analytics event.
                val selectionRange = bookPageView.selectionRange
                if (selectionRange != null) {
                    // Each highlight gets a fresh random UUID string as its id. The same id later
                    // finds it in textHighlightSet through getTextHighlight, is kept as
                    // lastTappedHighlightId when the highlight is tapped, and is passed to the
                    // view model when the marker is deleted.
                    val id = UUID.randomUUID().toString()
                    // Drops the first character of the range's string form. requestTextAt and the
                    // marker jump in onActivityResultForNav both put a '#' back in front of a
                    // stored range before parsing it as a reference.
                    val range = selectionRange.toString().substring(1)
                    val color = highlightColorArray[v.id]
                    // Every highlight created from the selection menu uses the format "extra".
                    // onMarkerMenuClick passes highlight.format back when a marker is deleted, so
                    // the stored format and the delete key match.
                    val format = "extra"
                    val highlight = TextHighlight(id, range, format, color)
                    // The marker is written to storage only after the view reports the highlight
                    // as added, inside onHighlightAdded. The analytics event is sent straight
                    // away, whatever the later outcome.
                    addTextHighlight(highlight) { success -> onHighlightAdded(highlight, success) }
                    FirebaseAnalyticsManager.sendActionEventAddMarker(this@PublusReaderActivity)
                }
            }

            // The selected text arrives asynchronously through requestSelectedText, and is null
            // when the selection has already gone.
            R.id.selection_search_in_content -> requestSelectedText { selectedText -> onSearchInContentSelected(selectedText) }
            else -> {}
        }
    }

    /**
     * Runs as addTextHighlight's callback. A null or false result returns at once, so the
     * selection stays open and no marker is stored.
     */
    private fun onHighlightAdded(highlight: TextHighlight, success: Boolean?) {
        if (success != true) return
        // The selection is ended only after a successful add. The text lookup below uses the
        // stored highlight range, not the selection, so it still works once the selection is gone.
        bookPageView.endSelection()
        requestTextAt(highlight) { text: String? ->
            var text = text
            // A failed text lookup still stores the marker, with empty text instead of null, so
            // the marker and its highlight stay in step.
            if (text == null) {
                Timber.w("Failed to get text.")
                text = ""
            }
            // The PrimaryKey is copied to a local so the null check and the use see the same
            // value. Without a key there is no book row to attach the marker to, and nothing is
            // saved.
            val primaryKey: PrimaryKey? = this@PublusReaderActivity.primaryKey
            if (primaryKey != null) {
                // The label is the page label at the moment of saving: a percentage for reflow
                // books and a page number otherwise. See getDefaultPageLabel.
                viewModel.addMarker(primaryKey, highlight, text, getDefaultPageLabel())
            }
        }
    }

    /**
     * A null text becomes an empty query, so an old query is cleared rather than kept.
     */
    private fun onSearchInContentSelected(selectedText: String?) {
        // Passing false fills the box without submitting it; the search starts only when the user
        // submits or presses prev or next.
        searchView.setQuery(selectedText ?: "", false)
        bookPageView.endSelection()
        openSearchBar()
    }

    /**
     * しおり・目次リスト画面の結果を処理する
     */
    private fun onActivityResultForNav(result: ActivityResult) {
        // Stays null unless the list screen returned a bookmark or marker to jump to. In that case
        // the screen only hides the menu, after first applying any deletions.
        var newBookmarkUri: String? = null
        if (result.resultCode == RESULT_OK) {
            // Markers deleted on the list screen are removed from the in-memory set and from the
            // view, even when no jump follows.
            val deletedMarkerIds = result.data?.getStringArrayListExtra("RESULT_DATA_DELETED_MARKER_IDS")
            if (deletedMarkerIds != null) {
                removeTextHighlights(deletedMarkerIds.toTypedArray())
            }
            val data = result.data?.let {
                IntentCompat.getSerializableExtra(it, "RESULT_DATA_PBR_BOOKMARK", Bookmark::class.java)
            }
            val markerData = result.data?.let {
                IntentCompat.getSerializableExtra(it, "RESULT_DATA_PBR_MARKER", Marker::class.java)
            }
            // If both a bookmark and a marker came back, the bookmark wins and the marker is
            // ignored.
            val bookmarkId = data?.bookmarkPosition
            val markerId = markerData?.markerRange

            if (!StringUtil.isEmpty(bookmarkId)) {
                if (data != null) {
                    // Refreshes the stored label of the bookmark from the page number its URI
                    // resolves to in the current layout.
                    updateLabelIfNeeded(data, Uri.parse(bookmarkId))
                }
                newBookmarkUri = bookmarkId
            } else if (!StringUtil.isEmpty(markerId)) {
                // Marker ranges are stored without the leading '#', so one is added to make a
                // fragment reference; a range "r" becomes "#r".
                newBookmarkUri = "#$markerId"
                if (markerData != null) {
                    updateLabelIfNeeded(markerData, Uri.parse(newBookmarkUri))
                }
            }
            if (newBookmarkUri != null) {
                // Records the current position so the jump-back button can return there;
                // setJumpBackUri ignores a null position.
                setJumpBackUri(currentBookmarkUri)
                // Before the book has opened there is no container and the view cannot jump, so
                // the target is written as the resume position instead.
                if (container != null) {
                    goPageAtReference(newBookmarkUri)
                } else {
                    val primaryKey = this.primaryKey
                    if (primaryKey != null) {
                        viewModel.updateResumePosition(primaryKey, newBookmarkUri)
                    }
                }
            }
        }
        // The menu is hidden after every result, including a cancel.
        hideViewerMenu()
    }

    /**
     * 次巻画面の結果を処理する
     */
    private fun onActivityResultForNextVolume(result: ActivityResult) {
        when (result.resultCode) {
            // These result codes from the next-volume screen are passed on to this reader's caller
            // together with the current PrimaryKey, and the reader closes. Any other code keeps
            // the reader open and only hides the menu.
            1, 2, 10, 11, 12, 13 -> {
                val intent = Intent()
                intent.putExtra(INTENT_KEY_PRIMARY_KEY, primaryKey)
                setResult(result.resultCode, intent)
                finish()
            }
        }
        hideViewerMenu()
    }

    /**
     * 設定画面の結果を処理する
     */
    private fun onActivityResultForSettings(result: ActivityResult) {
        // Only result code 100 reapplies settings, and only once a container exists, because
        // applySetting configures the open book.
        if (result.resultCode == 100) {
            if (container != null) {
                applySetting()
            }
        }
        hideViewerMenu()
    }

    /**
     * 目次画面の結果を処理する
     */
    private fun onActivityResultForToc(result: ActivityResult) {
        // The jump-back point is recorded before the URI is read, so any OK result enables
        // jump-back.
        if (result.resultCode == RESULT_OK) {
            setJumpBackUri(currentBookmarkUri)
            // With a container the view jumps at once; otherwise the URI is saved as the resume
            // position, as in onActivityResultForNav.
            val uri = result.data?.getStringExtra("RESULT_DATA_BOOKMARK_URI")
            if (uri != null) {
                if (container != null) {
                    goPageAtReference(uri)
                } else {
                    val primaryKey = this.primaryKey
                    if (primaryKey != null) {
                        viewModel.updateResumePosition(primaryKey, uri)
                    }
                }
            }
        }
        hideViewerMenu()
    }

    /**
     * DmmbContainer または EpubContainer または ImageListZipContainer のインスタンスを作成する。
     *
     * @param path 本のファイルパス
     * @param isBookNeedToBeDecoded 対象となる ebookが暗号化または復号化が必要な場合は true
     * @return 作成した Container
     */
    @Throws(IOException::class, ViewerException::class)
    private fun initContainer(path: String, isBookNeedToBeDecoded: Boolean): Container {
        // The container type depends on both contentType and the decode flag. DMMB files are
        // accepted only when decoding is needed, ZIP image lists only when it is not, and either
        // mismatch throws ViewerException with E_300039. EPUB and any other type always become an
        // EPUB container, with the flag passed through.
        val context = applicationContext
        val container: Container =
            if (isBookNeedToBeDecoded) {
                when (contentType) {
                    ContentType.EPUB -> ContainerUtils.createEpubContainer(context, path, publusMode, true)
                    ContentType.ZIP -> throw ViewerException(AppError(context, AppErrorEnum.E_300039))
                    ContentType.DMMB -> {
                        val dmmbReader = DmmbReader(context, path)
                        DmmbContainer(dmmbReader)
                    }

                    else -> ContainerUtils.createEpubContainer(context, path, publusMode, true)
                }
            } else {
                when (contentType) {
                    ContentType.EPUB -> ContainerUtils.createEpubContainer(context, path, publusMode, false)
                    ContentType.ZIP -> {
                        val file = File(path)
                        ImageListZipContainer(file)
                    }

                    ContentType.DMMB -> throw ViewerException(AppError(context, AppErrorEnum.E_300039))
                    else -> ContainerUtils.createEpubContainer(context, path, publusMode, false)
                }
            }

        // Non-linear spine items are set to HIDDEN for every container type before it is returned.
        ContainerUtils.setNonLinearSpineItemMode(container, NonLinearSpineItemMode.HIDDEN)
        return container
    }

    /**
     * ビューアメニューを隠す
     */
    internal fun hideViewerMenu() {
        // The menu hides at once, and the status bar hides unless the setting keeps it shown.
        publusViewerMenu.hide()

        hideActionBar(isAlwaysDisplayStatusBar)
        // Inset-driven padding, which showViewerMenu turned off, comes back on only 300 ms later.
        // Inset callbacks during that window keep the padding the menu had.
        handler.postDelayed({ enableSetPadding = true }, 300)
    }

    /**
     * ビューアメニューを表示する
     */
    private fun showViewerMenu() {
        publusViewerMenu.show()

        // While the menu is up, applyEdgeToEdgeInsets ignores status-bar changes in portrait and
        // keeps the current top padding in landscape.
        enableSetPadding = false
        showActionBar(isAlwaysDisplayStatusBar)
    }

    /**
     * 内部検索バーを開く
     */
    private fun openSearchBar() {
        // The bar shows at once, but focus is requested 500 ms later, not in the same frame.
        findViewById<View>(R.id.internal_search_bar).visibility = View.VISIBLE

        handler.postDelayed({ searchView.requestFocus() }, 500)
    }

    /**
     * 内部検索バーを閉じる
     */
    private fun closeSearchBar() {
        // Search state is cleared first, so reopening the bar starts a fresh search instead of
        // continuing the old one.
        endSearch()
        findViewById<View>(R.id.internal_search_bar).visibility = View.GONE
    }

    /**
     * 内部検索バーが開いているかどうか
     */
    private val isSearchBarOpened: Boolean
        get() = findViewById<View>(R.id.internal_search_bar).visibility == View.VISIBLE

    /**
     * 設定画面の表示
     */
    internal fun showSettingActivity() {
        // Turns inset padding back on before leaving for the settings screen.
        enableSetPadding = true

        // The settings screen is told the mode and content type, and its result comes back in
        // onActivityResultForSettings.
        val intent = PublusPreferenceActivity.createIntent(this, publusMode, contentType)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activityResultForSettings.launch(intent)
    }

    /**
     * 目次画面の表示
     */
    internal fun showTocActivity() {
        val intent = Intent(this, PublusTocActivity::class.java)
        // Passes the contents list built from the container; it is empty until the book has been
        // opened on the worker thread.
        intent.putExtra("EXTRA_TOC_ITEMS", tocItemList)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activityResultForToc.launch(intent)
    }

    /**
     * 次巻がある旨の表示
     */
    private fun showVolNextMessage() {
        val message = getString(R.string.viewer_last_page_exist_message)
        val view = findViewById<View>(R.id.publus_main_layout)

        SnackbarHelper.showSnackbar(view, message)
    }

    /**
     * 目次/しおり の表示
     */
    @MainThread
    internal fun showNavActivity() {
        // The list screen needs the current position as a bookmark URI, which the view supplies
        // asynchronously. Nothing opens if that URI is null or no PrimaryKey is known.
        bookPageView.requestAcsBookmark { bookmarkUri: android.net.Uri? ->
            if (bookmarkUri != null) {
                val requestPrimaryKey = primaryKey
                if (requestPrimaryKey != null) {
                    val intent = PublusNavActivity.createIntent(
                        this,
                        publusMode,
                        requestPrimaryKey,
                        bookmarkUri,
                        getDefaultPageLabel()
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activityResultForNav.launch(intent)
                }
            }
        }
    }

    /**
     * Builds the menu as an anonymous subclass, so each of its buttons calls back into this
     * activity.
     */
    private fun createViewerMenu(view: View): PublusViewerMenu {
        return object : PublusViewerMenu(view) {
            override fun onAutoPlayButtonClicked() {
                // togglePlay either starts or stops playback; the menu is hidden only when
                // playback has just started.
                autoPlayTimer.togglePlay()
                if (autoPlayTimer.isPlaying) {
                    hideViewerMenu()
                }
            }

            override fun onTocButtonClicked() = showTocActivity()

            override fun onMarkListButtonClicked() = showNavActivity()

            override fun onJumpBackButtonClicked() {
                // Does nothing when no jump-back point exists. Otherwise the point is cleared
                // first, which disables the button, and then the view jumps to it.
                val uri = jumpBackUri ?: return
                clearJumpBack()
                goPageAtReference(uri)
                hideViewerMenu()
            }

            override fun onSettingButtonClicked() = showSettingActivity()

            override fun onDisplaySettingsButtonClicked() {
                // Hides only the menu widget itself, not the bars as hideViewerMenu would, and
                // then opens the display settings panel.
                hide()
                toggleDisplaySettings()
            }

            /**
             * The brightness dialog is shown over the reader without closing the menu.
             */
            override fun onBrightnessButtonClicked() = BrightnessDialog.show(supportFragmentManager)

            /**
             * A touch outside the menu hides it and the bars.
             */
            override fun onTouchOutside() = hideViewerMenu()

            /**
             * Thumbnail positions are 0-based while page numbers are 1-based: item 0 opens page 1.
             * A jump-back point is recorded before moving.
             */
            override fun onThumbPreviewItemClick(position: Int) {
                setJumpBackUri(currentBookmarkUri)
                goPageAtNumber(position + 1)
            }

            // A released seek goes to its page the same way as a picked thumbnail.
            override fun onSeekBarStopTrackingTouch(progress: Int) = onThumbPreviewItemClick(progress)

            // Runs while the base class is constructed, so it must not read this object's fields.
            override fun createGetBitmapListener() = object : ThumbPreviewAdapter.GetBitmapListener {
                // Each listener owns its own cache, created with THUMB_CACHE_BYTES, which is 8 ×
                // 1024 × 1024 = 8388608.
                private val thumbCache = ThumbCache(THUMB_CACHE_BYTES)

                // Returns a cached thumbnail, or null if none is cached yet.
                override fun getCacheBitmap(pageIndex: Int): android.graphics.Bitmap? = thumbCache.get(pageIndex)

                override fun requestBitmap(pageIndex: Int, callback: ResultCallback<android.graphics.Bitmap>) {
                    // Called on the adapter's loader threads; the book view is used on the main thread.
                    handler.post {
                        // Thumbnails are a quarter of the view size in each dimension and at least
                        // 1 pixel: a 1080×1920 view gives 270×480, and a view that is not laid out
                        // yet gives 1×1.
                        val width = maxOf(bookPageView.width / THUMB_SCALE, 1)
                        val height = maxOf(bookPageView.height / THUMB_SCALE, 1)
                        // The 0-based adapter index is shifted to the view's 1-based page number.
                        bookPageView.requestPageThumbnailAtNumber(pageIndex + 1, width, height) { bitmap ->
                            if (bitmap != null) {
                                // Only non-null bitmaps are cached, but the callback is called in
                                // both cases.
                                thumbCache.put(pageIndex, bitmap)
                            }
                            callback.accept(bitmap)
                        }
                    }
                }
            }
        }
    }

    /**
     * 自動再生
     */
    inner class PlayTimer {
        /**
         * 自動再生・自動停止カウンタ
         */
        var countDownTimer: CountDownTimer? = null
        /**
         * Used only by RANDOM auto-play.
         */
        private val random: Random = Random()
        /**
         * Stays 5000 ms (DEFAULT_INTERVAL) until applySetting sets the interval from preferences.
         */
        private var interval: Long = DEFAULT_INTERVAL.toLong()
        /**
         * The timer object exists only while playing: togglePlay creates it and stop clears it.
         */
        val isPlaying: Boolean
            /**
             * 自動再生中か否か
             */
            @Synchronized
            get() = countDownTimer != null

        /**
         * 時間をリセットする
         */
        @Synchronized
        fun resetElapsedTime() {
            // Restarts the countdown from the full interval, and does nothing when idle. It is
            // called on every touch and on configuration changes, so auto-play always waits a full
            // interval after the last interaction.
            countDownTimer?.cancel()
            countDownTimer?.start()
        }

        /**
         * One auto-play step, run when the countdown finishes. It uses autoPlayDirection and
         * isLoopPlay as read by applySetting.
         */
        fun onTick() {
            val currentPageNumber = getCurrentPageNumber()
            val totalPageCount = bookPageView.totalPageCount

            when (autoPlayDirection) {
                // When looping and the visible spread holds the last page, it goes to page 1.
                // Otherwise it moves one page forward in the book's reading direction, and at the
                // end without looping it keeps asking for the next page.
                AutoPlayDirection.FORWARD ->                 // 進行方向が送りの場合
                    if (isLoopPlay && containsLastPage()) {
                        // ループ再生の場合、最終ページからは最初のページに戻る
                        if (totalPageCount >= 1) {
                            goPageAtNumber(1)
                        }
                    } else {
                        goNeighborPage(getTravelingDirection(false))
                    }

                // Mirror of FORWARD: when looping and the spread holds the first page it goes to
                // the last page, otherwise it moves one page back.
                AutoPlayDirection.REVERSE ->                 // 進行方向が戻りの場合
                    if (isLoopPlay && containsFirstPage()) {
                        // ループ再生の場合、先頭ページからは末尾ページに移動する
                        if (totalPageCount >= 1) {
                            goPageAtNumber(totalPageCount)
                        }
                    } else {
                        goNeighborPage(getTravelingDirection(true))
                    }

                // Needs a known current page and at least two pages, or the redraw loop below
                // could never pick a different page.
                AutoPlayDirection.RANDOM -> {
                    if (currentPageNumber < 1 || totalPageCount < 2) {
                        // 現在のページ番号または総ページ数が不正
                        return
                    }

                    var newPageNumber: Int
                    do {
                        // nextInt(n) returns 0 to n-1, so adding 1 gives a 1-based page: with 10
                        // pages the results are 1 to 10, drawn again while they equal the current
                        // page.
                        newPageNumber = random.nextInt(totalPageCount) + 1
                    } while (currentPageNumber == newPageNumber)

                    goPageAtNumber(newPageNumber)
                }

                // autoPlayDirection starts null and is set only by applySetting, so a step before
                // settings are applied throws here.
                null -> {
                    throw IllegalStateException()
                }
            }
        }

        /**
         * 自動再生の間隔を設定する
         */
        @Synchronized
        @Throws(IllegalArgumentException::class)
        fun setInterval(milliSec: Long) {
            // Zero and negative values are rejected. applySetting passes the stored seconds ×
            // 1000, so a stored 0 throws here.
            if (milliSec <= 0) {
                throw IllegalArgumentException("milliSec=$milliSec")
            }
            // The new interval takes effect the next time togglePlay builds a timer; a running
            // timer keeps its old period.
            interval = milliSec
        }

        /**
         * 自動再生開始時にメニューを切り替える
         */
        fun onStart() {
            // 各種メニューを無効化
            publusViewerMenu.onToggleAutoPlay(true)
            // Contents, mark list and search, which jump elsewhere, are disabled while playing;
            // onStop turns them back on.
            publusViewerMenu.onTocStateChanged(false)
            publusViewerMenu.markListEnable = false
            closeSearchBar()
            isEnableSearchIcon = false
            // invalidateOptionsMenu leads to onPrepareOptionsMenu, which reads isEnableSearchIcon
            // to enable or disable the search item.
            invalidateOptionsMenu()
        }

        /**
         * 自動再生停止時にメニューを切り替える
         */
        fun onStop() {
            // 各種メニューを有効化
            publusViewerMenu.onToggleAutoPlay(false)

            // The contents button is enabled again only if the book has contents entries.
            tocItemList?.let {
                // 目次データがない場合は無効化
                publusViewerMenu.onTocStateChanged(it.isNotEmpty())
            }
            publusViewerMenu.markListEnable = true
            isEnableSearchIcon = true
            invalidateOptionsMenu()
        }

        /**
         * 再生/停止を切り替える
         */
        @Synchronized
        fun togglePlay() {
            // Starting calls onStart, then builds a timer whose total time and tick period both
            // equal interval. The per-tick callback is unused, and onFinish performs each step.
            if (countDownTimer == null) {
                onStart()

                countDownTimer =
                    object : CountDownTimer(interval, interval) {
                        override fun onFinish() {
                            // Runs one step and then restarts this same timer, so steps repeat
                            // every interval until stop cancels it.
                            this@PlayTimer.onTick()
                            resetElapsedTime()
                        }

                        // Unused on purpose.
                        override fun onTick(millisUntilFinished: Long) {}
                    }

                countDownTimer?.start()
            } else {
                // A second toggle while playing stops playback and restores the menus.
                stop() // 再生中の場合は停止
            }
        }

        @Synchronized
        fun stop() {
            // Safe to call repeatedly: when idle, as in onPause with playback off, it does
            // nothing.
            if (countDownTimer != null) {
                onStop()
                countDownTimer?.cancel()
                countDownTimer = null
            }
        }
    }

    /**
     * 内部検索結果のコールバック
     */
    private inner class SearchResultCallback : ResultCallback<SearchResult?> {
        /**
         * 検索結果通知
         */
        override fun accept(value: SearchResult?) {
            // A null result is ignored silently.
            if (value == null) {
                return
            }
            when (value.status) {
                SearchResult.Status.FOUND -> {
                    // A hit while the view reports at most one page shows a notice that analysis
                    // is still running.
                    if (bookPageView.totalPageCount <= 1) {
                        val view = findViewById<View>(R.id.publus_main_layout)
                        val message = getString(R.string.publus_reader_search_running_analysis)
                        SnackbarHelper.showSnackbar(view, message)
                    }
                }

                // No match shows a short snackbar. An error shows a dialog, which does not close
                // the reader because isViewerFinishedAtDialogClosed is not set.
                SearchResult.Status.NOT_FOUND -> {
                    val view = findViewById<View>(R.id.publus_main_layout)
                    val message = getString(R.string.app_error_message_word_not_found)
                    SnackbarHelper.showSnackbar(view, message)
                }

                SearchResult.Status.ERROR -> {
                    val title = getString(R.string.app_error_title_search_failure)
                    val message = getString(R.string.app_error_message_search_failure)
                    SimpleMessageDialog.show(supportFragmentManager, SimpleMessageDialogUiStateImpl(title, message))
                }
            }
        }
    }

    /**
     * 選択時のリスナ クラス
     */
    private inner class SelectionListenerImpl : SelectionListener {
        /**
         *  選択終了の時間
         */
        private var selectionFinishedTime: Long = 0

        /**
         * True if a selection ended less than milliSec ago. selectionFinishedTime starts at 0, so
         * this is false until the first selection ends.
         */
        fun isSelectionFinishedWithin(milliSec: Long): Boolean {
            return System.currentTimeMillis() - selectionFinishedTime < milliSec
        }

        /**
         * 選択開始
         */
        override fun onSelectionStarted() {
            // The selection menu is placed at the last touch-down point, which is where the long
            // press began.
            openSelectionMenu()
        }

        /**
         *  選択終了
         */
        override fun onSelectionFinished(selectedCfi: String?) {
            Timber.v("selectedCfi=%s", selectedCfi)
            closeSelectionMenu()
            // Records the end time so onSingleTap can ignore a tap arriving within 50 ms of a
            // selection ending.
            selectionFinishedTime = System.currentTimeMillis()
        }

        /**
         *  選択変更
         */
        override fun onSelectionChanged() {}
    }

    /**
     * ポップアップメニューを最後にタップされた位置へ移動する
     *
     * @param v 移動対象のView
     */
    @MainThread
    private fun move(v: View) {
        // Centres the menu horizontally on the last touch-down point. For example, touch x=500 and
        // menu width 200 give left margin 400, clamped to the range 0 to (view width − menu
        // width).
        val lp = v.layoutParams as ViewGroup.MarginLayoutParams
        val point = lastDownPoint
        if (point != null) {
            var newLefMargin = point.x - (v.width / 2)
            if (newLefMargin < 0) {
                newLefMargin = 0
            } else {
                // 右端を超えないようにする
                if ((newLefMargin + v.width) > bookPageView.width) {
                    newLefMargin = bookPageView.width - v.width
                }
            }
            // Places the menu popupMenuOffset above the touch point. If that would go past the
            // top, it sits popupMenuOffset below the touch point instead.
            var newTopMargin = point.y - popupMenuOffset - v.height
            if (newTopMargin < 0) {
                // 上にはみ出す場合はタップ位置の下に表示する
                newTopMargin = point.y + popupMenuOffset
            }
            lp.leftMargin = newLefMargin
            lp.topMargin = newTopMargin
            // Reassigning layoutParams is what makes the new margins take effect.
            v.layoutParams = lp
        }
    }

    /**
     * Both checks are false until the first page-change event arrives.
     */
    private fun containsFirstPage(): Boolean = lastPageChangeEvent?.containsFirstPage() == true

    private fun containsLastPage(): Boolean = lastPageChangeEvent?.containsLastPage() == true

    /**
     * 次巻ページへ遷移できるか否か
     */
    private fun isNextVolPageFound(): Boolean {
        // Looks up the next volume synchronously on the calling thread. A found item is cached,
        // while a null result is looked up again on the next call.
        if (nextSeriesItem == null) {
            nextSeriesItem = myLibraryRepository.blockingFindByNextSeries(item)
        }

        // Even with no next volume in the library, true is returned if the item can lead to a paid
        // title.
        if (nextSeriesItem == null && !item.canTransitionToPaidTitle()) {
            return false
        }

        return true
    }

    /**
     * マーカーメニューを開く
     *
     * @param textHighlightId タップされたTextHighlightのID
     */
    @MainThread
    private fun openMarkerMenu(textHighlightId: String) {
        // Kept for onMarkerMenuClick; closeMarkerMenu clears it again.
        lastTappedHighlightId = textHighlightId

        val markerBar = findViewById<View>(R.id.marker_menu_bar)
        markerBar.visibility = View.VISIBLE

        // Positioned after it becomes visible, at the last touch-down point.
        move(markerBar)
    }

    /**
     * マーカーメニューを閉じる
     */
    @MainThread
    private fun closeMarkerMenu() {
        lastTappedHighlightId = null
        findViewById<View>(R.id.marker_menu_bar).visibility = View.GONE
    }

    /**
     * マーカーメニューが開いているかどうか
     */
    private val isMarkerMenuOpened: Boolean
        get() = findViewById<View>(R.id.marker_menu_bar).visibility == View.VISIBLE

    /**
     * 選択メニューを開く
     */
    @MainThread
    private fun openSelectionMenu() {
        val selectionBar = findViewById<View>(R.id.selection_menu_bar)
        selectionBar.visibility = View.VISIBLE
        move(selectionBar)
    }

    /**
     * 選択メニューを閉じる
     */
    @MainThread
    private fun closeSelectionMenu() {
        findViewById<View>(R.id.selection_menu_bar).visibility = View.GONE
    }

    /**
     * 横方向の中央をタップしたか否か
     */
    private fun isHorizontalCenterTapped(x: Float): Boolean {
        // The middle third of the view width counts as centre: for a width of 900 the boundary is
        // 300, so x from 300 to 600 inclusive is centre.
        val boundaryWidth = this.bookPageView.width / 3
        return (boundaryWidth <= x) && (boundaryWidth * 2 >= x)
    }

    /**
     * マーカーメニューのボタンを押下したときの処理
     */
    private fun onMarkerMenuClick(buttonView: View) {
        // Needs both a tapped id and a matching highlight in the in-memory set. Otherwise it
        // returns early and the marker menu stays open.
        val id = lastTappedHighlightId ?: return
        val highlight = this.getTextHighlight(id) ?: return

        when (buttonView.id) {
            R.id.marker_delete -> {
                // The highlight is removed from the view and the set first, then deleted from
                // storage by its format and id.
                removeTextHighlights(arrayOf(id))
                val primaryKey = this.primaryKey
                if (primaryKey != null) {
                    viewModel.deleteByKey(primaryKey, highlight.format, id)
                }
            }

            // The text lookup is asynchronous: the menu is closed below before the search box is
            // filled and the bar opened.
            R.id.marker_search_in_content -> requestTextAt(highlight) { text: String? ->
                searchView.setQuery(
                    text,
                    false
                )
                openSearchBar()
            }

            else -> {}
        }

        closeMarkerMenu()
    }

    private val markerMenuClickListener = View.OnClickListener { buttonView: View ->
        onMarkerMenuClick(
            buttonView
        )
    }

    /**
     * IDからTextHighlightを取得
     */
    @MainThread
    private fun getTextHighlight(id: String): TextHighlight? {
        // A linear scan, because the set holds whole TextHighlight objects and is not keyed by id.
        for (textHighlight in textHighlightSet) {
            if (textHighlight.id == id) {
                return textHighlight
            }
        }
        return null
    }

    /**
     * DBに登録されたMarkerのTextHighlight
     */
    private fun getTextHighlightsFromDb(): HashSet<TextHighlight> {
        // Reads all stored markers for the book synchronously, and returns an empty set when there
        // is no PrimaryKey. It is called from the worker thread through showBook.
        val storedTextHighlightSet = hashSetOf<TextHighlight>()
        primaryKey?.let { key ->
            for (marker in markerRepository.blockingFindAllMarker(key)) {
                try {
                    // A marker whose highlight cannot be built is logged and skipped, so one bad
                    // row does not stop the book from loading.
                    storedTextHighlightSet.add(marker.createTextHighlight())
                } catch (e: RuntimeException) {
                    Timber.e(e, marker.toString())
                }
            }
        }
        return storedTextHighlightSet
    }

    /**
     * 指定IDのTextHighlightを消す
     */
    private fun removeTextHighlights(ids: Array<String>) {
        // Unknown ids are skipped for the set but are still passed to the view in a single call.
        for (id in ids) {
            val textHighlight = getTextHighlight(id)
            if (textHighlight != null) {
                textHighlightSet.remove(textHighlight)
            }
        }

        bookPageView.removeTextHighlights(ids, null)
    }

    /**
     * 選択範囲のテキストを取得する
     *
     * @param callback 取得結果のコールバック
     */
    @MainThread
    private fun requestSelectedText(callback: ResultCallback<String?>) {
        // When there is no selection the callback is still called, with null.
        val lastSelectionRange = bookPageView.selectionRange

        if (lastSelectionRange != null) {
            bookPageView.requestTextForRange(lastSelectionRange, callback)
        } else {
            callback.accept(null)
        }
    }

    /**
     * ハイライト範囲のテキストを取得する
     *
     * @param highlight 対象のハイライトオブジェクト
     * @param callback コールバック
     */
    @MainThread
    private fun requestTextAt(highlight: TextHighlight, callback: ResultCallback<String?>) {
        // Stored ranges have no leading '#', so one is added to make a fragment reference the view
        // can resolve.
        bookPageView.requestTextForRange(Uri.parse("#${highlight.range}"), callback)
    }

    /**
     * 指定範囲のハイライトを追加
     *
     * @param highlight 対象のハイライトオブジェクト
     * @param callback 追加結果のコールバック
     */
    @MainThread
    private fun addTextHighlight(highlight: TextHighlight, callback: ResultCallback<Boolean>?) {
        // The highlight joins textHighlightSet only when the view reports success, so the set
        // matches what the view accepted. PageChangeListenerImpl adds this whole set to the view
        // again on every page change.
        bookPageView.addTextHighlights(arrayOf(highlight)) { success: Boolean? ->
            if (success == true) {
                textHighlightSet.add(highlight)
            }
            callback?.accept(success)
        }
    }

    /**
     * 内部検索で前の単語へジャンプ
     */
    @MainThread
    private fun searchPrev() {
        // If the query equals the last search started, it moves to the previous hit. A changed,
        // non-empty query starts a new search from the current page instead of moving, and an
        // empty query does nothing.
        internalSearchText = searchView.query.toString()
        if (lastSearchText != null && lastSearchText == internalSearchText) {
            bookPageView.searchPrevious(searchResultCallback)
        } else {
            if (!StringUtil.isEmpty(internalSearchText)) {
                internalSearchText?.let {
                    startSearch(it)
                }
            }
        }
    }

    /**
     * 内部検索で次の単語へジャンプ
     */
    @MainThread
    private fun searchNext() {
        // Same rules as searchPrev, but moving to the next hit.
        internalSearchText = searchView.query.toString()
        if (lastSearchText != null && lastSearchText == internalSearchText) {
            bookPageView.searchNext(searchResultCallback)
        } else {
            if (!StringUtil.isEmpty(internalSearchText)) {
                internalSearchText?.let {
                    startSearch(it)
                }
            }
        }
    }

    /**
     * 内部検索の終了
     */
    @MainThread
    private fun endSearch() {
        // Clearing lastSearchText makes the next prev or next press start a new search.
        internalSearchText = null
        lastSearchText = null
        bookPageView.endSearch()
    }

    /**
     * タップ時の動作
     */
    private enum class TapAction {
        /**
         * Tapping the left or right half turns toward that side; see
         * computeHorizontalTapDirection.
         */
        NORMAL,
        /**
         * A tap on either side moves one page forward in the reading direction.
         */
        NEXT,
        /**
         * Side taps do nothing. TOON mode always uses this, whatever the preference says.
         */
        NONE
    }

    /**
     * シングルタップ、ダブルタップ、ロングタップのリスナ
     */
    private inner class TapEventListenerImpl : TapEventListener {
        /**
         * The checks run in order. A tap the view already handled, a tap within 50 ms of a
         * selection ending, and a tap while the marker menu is open (which only closes it) all
         * stop before any navigation or menu toggle.
         */
        override fun onSingleTap(tapEvent: TapEventListener.TapEvent) {
            if (tapEvent.isHandled) {
                return
            }

            if (selectionListenerImpl.isSelectionFinishedWithin(50)) {
                return
            }

            if (isMarkerMenuOpened) {
                closeMarkerMenu()
                return
            }

            when (tapEvent.targetType) {
                // A tap on a highlight opens its marker menu; a null id does nothing.
                TapEventListener.TargetType.HIGHLIGHT -> {
                    tapEvent.id?.let { openMarkerMenu(it) }
                }

                TapEventListener.TargetType.INTERNAL_LINK -> {
                    // Internal links record a jump-back point before jumping.
                    setJumpBackUri(currentBookmarkUri)
                    tapEvent.uri?.let { goPageAtReference(it) }
                }

                TapEventListener.TargetType.EXTERNAL_LINK -> {
                    // External links open only after the user confirms in a dialog.
                    tapEvent.uri?.let { openExternalUri(it, true) }
                }

                else -> {
                    // Any other tap toggles the menu in the middle third and turns pages in the
                    // outer thirds.
                    if (isHorizontalCenterTapped(tapEvent.x)) {
                        toggleMenu()
                    } else {
                        switchPageOnTouch(tapEvent.x)
                    }
                }
            }
        }

        /**
         * ダブルタップ
         */
        override fun onDoubleTap(tapEvent: TapEventListener.TapEvent) {
            val point = PointF(tapEvent.x, tapEvent.y)

            // Toggles between 1× and 2× around the tapped point. Any scale other than exactly 1.0,
            // including a pinch zoom, returns to 1×.
            if (bookPageView.scale == 1.0f) {
                // 拡大表示
                bookPageView.setScale(2.0f, point)
            } else {
                // 通常表示
                bookPageView.setScale(1.0f, point)
            }
        }

        /**
         * ロングタップ
         */
        override fun onLongPress(tapEvent: TapEventListener.TapEvent) {
            // Text selection is possible only in reflow books.
            if (publusMode != PublusMode.REFLOW) {
                // リフロー以外の場合は何もしない
                return
            }

            // A long press during a selection is ignored. A new selection also closes any open
            // marker menu.
            if (!bookPageView.isSelecting) {
                bookPageView.startSelection(tapEvent.x, tapEvent.y)
                closeMarkerMenu()
            }
        }
    }

    /**
     * Ignores values of 0 or less. The menu takes a 0-based position, so page 1 becomes 0.
     */
    private fun onMenuPageChangeRequest(newPageNumber: Int, totalPageCount: Int) {
        if (newPageNumber <= 0 || totalPageCount <= 0) {
            return
        }

        publusViewerMenu.onPageChangeRequest(newPageNumber - 1, totalPageCount)
    }

    /**
     * ページ変更のリスナ
     */
    private inner class PageChangeListenerImpl : PageChangeListener {
        /**
         * Called with the bookmark URI for the new position. It writes the resume position only
         * when the URI differs from currentBookmarkUri, so repeated events for the same place do
         * not write again.
         */
        private fun onPageChangedUri(uri: android.net.Uri?) {
            Timber.d("uri=%s", uri)
            if (uri == null) return
            val bookmarkUri = uri.toString()
            if (currentBookmarkUri == null || currentBookmarkUri != bookmarkUri) {
                val primaryKey = this@PublusReaderActivity.primaryKey
                if (primaryKey != null) {
                    viewModel.updateResumePosition(primaryKey, bookmarkUri)
                }
                currentBookmarkUri = bookmarkUri
            }
        }

        override fun onPageChanged(event: PageChangeListener.PageChangeEvent) {
            Timber.d("%s", event)

            // Stored before the async bookmark request and before containsLastPage reads it below.
            lastPageChangeEvent = event
            bookPageView.requestAcsBookmark { uri: android.net.Uri? ->
                onPageChangedUri(uri)
            }

            // Any page event whose spread includes the last page marks the book as finished for
            // storeReadingStatus, and lets the view model decide whether to show the next-volume
            // message.
            if (containsLastPage()) {
                // 最終ページまで読了した場合のみ、読了フラグを更新
                readingStatusManager.onReadLastPage()
                viewModel.checkShowVolNextMessage(isNextVolPageFound(), nextSeriesItem)
            }

            // Adds every known highlight to the view again on each page change.
            if (textHighlightSet.isNotEmpty()) {
                bookPageView.addTextHighlights(textHighlightSet.toTypedArray(), null)
            }

            val newPageNumber = event.newPageNumber
            val totalPageCount = bookPageView.totalPageCount
            // The menu and reading status are updated only when both page number and total are
            // positive.
            if (newPageNumber > 0 && totalPageCount > 0) {
                onMenuPageChangeRequest(newPageNumber, totalPageCount)
                readingStatusManager.onReadingStatusChanged()
            }
        }
    }

    /**
     * 検索語をWebで検索する
     */
    private fun onSearchWebClick() {
        // An empty query does nothing. Otherwise the text is URL-encoded into a web search URL and
        // opened without the confirmation dialog.
        if (!StringUtil.isEmpty(searchView.query)) {
            val query =
                "https://www.google.co.jp/search?hl=ja&lr=lang_ja&q=${encodeAsUri(searchView.query.toString())}"
            val uri = Uri.parse(query)
            openExternalUri(uri, false)
        }
    }

    private fun encodeAsUri(text: String?): String? {
        if (text == null) {
            return null
        }
        return try {
            // UTF-8 is a charset every Java platform must support, so the catch should never run;
            // it is turned into an AssertionError.
            URLEncoder.encode(text, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            throw AssertionError(e)
        }
    }

    /**
     * 表示設定ボタンがタップされたときの処理
     */
    private fun onDisplaySettingsLayoutClick() {
        // Closing the panel, when it is shown, also brings back the viewer menu; opening the panel
        // does not touch the menu.
        if (settingPrefFragment?.isAdded == true) {
            // 設定Fragmentが表示されていたら、ビューアメニューを表示
            showViewerMenu()
        }
        // 設定Fragmentの表示/非表示を切り替え
        toggleDisplaySettings()
    }

    /**
     * 画面構成が変わったときの処理
     */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // Padding follows insets again after a rotation, even if the menu had turned it off.
        enableSetPadding = true

        // Restarts the auto-play countdown, so a rotation does not count toward the interval.
        autoPlayTimer.resetElapsedTime()

        // 回転メニューのレイアウト調整
        changeRotateMenuLayout()

        // マージンが変わった場合は再解析する
        val view = bookPageView
        // Margins depend on the view's width and height, which are final only after the next
        // layout. So the check runs once in a global-layout callback, which removes itself first.
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // setMargin returns true only when the computed margins changed, and only then is
                // a re-analysis requested.
                if (setMargin(preferences)) {
                    bookPageView.requestAnalysis()
                }
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.publus_reader)
        setHomeAsUpIndicator()
        // Sets the action bar height from the reader's own header dimension.
        setActionBarHeight(resources.getDimension(R.dimen.publus_header_height))

        val decorView = findViewById<View>(R.id.publus_main_layout)
        // Insets are handled on the main layout; see setupWindowInsetsListener.
        setupWindowInsetsListener(decorView)

        // 戻るボタンの制御
        onBackPressedDispatcher.addCallback(this) {
            // Back presses are routed through onBackPressedFromCallback, which closes overlays in
            // a fixed order before closing the reader.
            onBackPressedFromCallback()
        }

        // Built directly here, unlike markerRepository, which is injected.
        myLibraryRepository = MyLibraryRepository()

        // 開く本の PrimaryKey
        primaryKey = IntentCompat.getSerializableExtra(intent, INTENT_KEY_PRIMARY_KEY, PrimaryKey::class.java)

        // 状態の復元
        if (savedInstanceState != null) {
            // Saved state overrides the intent's PrimaryKey and restores the last bookmark URI.
            currentBookmarkUri = savedInstanceState.getString(SAVE_CURRENT_BOOKMARK_URI)
            primaryKey = BundleCompat.getSerializable(savedInstanceState, SAVE_PRIMARY_KEY, PrimaryKey::class.java)
        }

        // Without a PrimaryKey no open-book, error or next-volume events are observed and
        // brightness is not applied, so no book opens.
        if (primaryKey != null) {
            val openBookEventObserver = viewModel.openBookEvent
            // The open-book event drives the rest of loading: onOpenBookEvent sets up the view and
            // starts the background open.
            openBookEventObserver.observe(this, ::onOpenBookEvent)

            val errorEventObserver = viewModel.errorEvent
            errorEventObserver.observe(this, ::onErrorEvent)

            val showVolNextMessageObserver = viewModel.showVolNextMessageEvent
            showVolNextMessageObserver.observe(this) { onShowVolNextMessage() }

            val navigateVolNextObserver = viewModel.navigateVolNextActivityEvent
            navigateVolNextObserver.observe(this) { onNavigateVolNext() }

            Brightness.apply(this, preferences)
        }

        loadingProgress = findViewById(R.id.publus_loading_progress)
        val viewerMenu = findViewById<View>(R.id.publus_menu_layout)

        // The menu is built before handler is assigned; its thumbnail listener uses handler only
        // when a thumbnail is requested.
        publusViewerMenu = createViewerMenu(viewerMenu)
        autoPlayTimer = PlayTimer()
        // Starts empty and is filled from the container on the worker thread.
        tocItemList = arrayListOf()
        handler = Handler(Looper.getMainLooper())
        bookPageView = findViewById(R.id.bookPageView)

        // A single Point is reused; dispatchTouchEvent updates it on each touch-down, and move()
        // reads it.
        lastDownPoint = Point()
        popupMenuOffset = resources.getDimension(R.dimen.publus_selection_menu_offset).toInt()
        searchView = findViewById(R.id.internal_search_view)

        setSystemBarPaddingListener()

        // Reaches into SearchView's inner views by their AppCompat ids to restyle them. The
        // null-safe calls cover views that are missing.
        val searchText = searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        val searchIcon = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
        val searchFrame = findViewById<LinearLayout>(androidx.appcompat.R.id.search_edit_frame)

        // 検索アイコンを取り除く
        searchFrame.removeView(searchIcon)

        // 検索語クリアボタンのアイコンを差し替える
        val closeButton = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        closeButton?.setImageResource(R.drawable.icon_black_search_view_text_delete)

        // 内部検索の文字色
        searchText?.setTextColor(Color.WHITE)
        searchText?.setHintTextColor(0xFFB0B0B0.toInt())

        // 色マッピング
        val resources = this.resources
        // Maps each highlight button's view id to its colour, so selectionMenuClickListener can
        // look up the colour by the clicked view's id.
        highlightColorArray.put(
            R.id.selection_highlight_pink,
            ResourcesCompat.getColor(resources, R.color.publus_reader_highlight_pink, null)
        )
        highlightColorArray.put(
            R.id.selection_highlight_yellow,
            ResourcesCompat.getColor(resources, R.color.publus_reader_highlight_yellow, null)
        )
        highlightColorArray.put(
            R.id.selection_highlight_green,
            ResourcesCompat.getColor(resources, R.color.publus_reader_highlight_green, null)
        )
        highlightColorArray.put(
            R.id.selection_highlight_light_blue,
            ResourcesCompat.getColor(resources, R.color.publus_reader_highlight_light_blue, null)
        )

        // 呼び出し元に PrimaryKey を返す
        val resultIntent = Intent()
        // The caller gets RESULT_OK with the PrimaryKey by default. The next-volume path replaces
        // this with its own code before finishing.
        resultIntent.putExtra(INTENT_KEY_PRIMARY_KEY, primaryKey)
        setResult(RESULT_OK, resultIntent)

        displaySettingsLayout = findViewById(R.id.display_setting_area)

        // 設定Fragment生成
        settingPrefFragment = supportFragmentManager.findFragmentById(R.id.display_setting_preference)
        // Reuses a fragment the FragmentManager already holds, as after recreation, instead of
        // creating a second one.
        if (settingPrefFragment == null) {
            settingPrefFragment = PublusDisplaySettingsPreferenceFragment()
        }

        // Called after the observers are registered above.
        viewModel.onCreate()
    }

    /**
     * ハードウェアバックキーまたはジェスチャーバックを処理するためのコールバック
     */
    private fun onBackPressedFromCallback() {
        // Each back press closes one layer, in this order: the display settings panel (the viewer
        // menu is then shown), the viewer menu, the search bar, a text selection, the marker menu,
        // and finally the reader.
        if (settingPrefFragment?.isAdded == true) {
            // 設定Fragmentが表示されていたら、その非表示化、viewerMenuの表示だけ行う
            toggleDisplaySettings()
            showViewerMenu()
        } else if (publusViewerMenu.isShown) {
            // With the menu shown, back closes the reader when
            // isWindowInsetsControllerCompatAvailable is true, and otherwise only hides the menu.
            if (isWindowInsetsControllerCompatAvailable) {
                finish()
            } else {
                // ビューアメニュー表示中は閉じる
                toggleMenu()
            }
        } else if (isSearchBarOpened) {
            closeSearchBar()
        } else if (bookPageView.isSelecting) {
            // Ending a selection also closes its menu.
            closeSelectionMenu()
            bookPageView.endSelection()
        } else if (isMarkerMenuOpened) {
            closeMarkerMenu()
        } else {
            finish()
        }
    }

    private fun onOpenBookEvent(openBookEvent: OpenBookEvent) {
        // item is a lateinit field and is set here. isNextVolPageFound and onNavigateVolNext read
        // it, so they need this event to have run first.
        this.item = openBookEvent.item
        setHeaderTitle(item.title)
        publusMode = item.publusMode
        contentType = item.contentType
        // The view is set up on the main thread before the file is opened on a worker thread.
        setupViewer()
        val fileAbsolutePath = openBookEvent.file.absolutePath
        // isDrmContent is the decode flag that chooses the container type in initContainer.
        openFile(fileAbsolutePath, item.isDrmContent)
    }

    private fun onErrorEvent(error: Exception?) {
        val rootView = findViewById<View>(R.id.publus_main_layout)
        // A missing book or missing download shows a snackbar that stays until its close action
        // ends the reader. Every error, including null, is logged.
        if (error is NotFoundBookException) {
            Snackbar.make(rootView, R.string.app_error_message_my_library_not_found, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.app_error_message_close) { finish() }
                .show()
        }
        if (error is NotFoundDownloadFileException) {
            Snackbar.make(rootView, R.string.app_error_message_download_file_not_found, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.app_error_message_close) { finish() }
                .show()
        }
        Timber.e(error)
    }

    private fun onShowVolNextMessage() {
        showVolNextMessage()
    }

    private fun onNavigateVolNext() {
        val isNexVolItem = nextSeriesItem != null
        // With no next volume in the library, the current item's key is passed and isNexVolItem is
        // false.
        val primaryKey: PrimaryKey? = nextSeriesItem?.primaryKey ?: this.item.primaryKey

        val categoryId: String? = this.item.categoryId?.toString()

        // The slide animation follows the reading direction. An unknown direction, including null
        // before applySetting has run, is logged and navigation is skipped.
        val transition = when (pageProgressionDirection) {
            PageProgressionDirection.LEFT_TO_RIGHT -> ActivityTransition.SLIDE_ENTER_EXIT_RIGHT_TO_LEFT
            PageProgressionDirection.RIGHT_TO_LEFT -> ActivityTransition.SLIDE_ENTER_EXIT_LEFT_TO_RIGHT
            PageProgressionDirection.TOP_TO_BOTTOM -> ActivityTransition.SLIDE_ENTER_EXIT_BOTTOM_TO_TOP
            else -> {
                Timber.e("unexpected value : mPageProgressionDirection = %s", pageProgressionDirection)
                return
            }
        }

        val intent = NextVolActivity.createIntent(
            this, primaryKey, isNexVolItem, isRtl, isVerticalScroll, categoryId, viewModel.catalogScreenNameType
        )
        activityResultForNextVolume.launch(intent)
        // The transition is applied right after launching, using the animations chosen above.
        overridePendingTransition(transition.enterAnim, transition.exitAnim)
    }

    private fun setupViewer() {
        // TOON and FXL hide the display-settings button, reflow hides the brightness button, and
        // other modes keep both.
        when (publusMode) {
            PublusMode.TOON, PublusMode.FXL -> {
                publusViewerMenu.menuLayout.findViewById<View>(R.id.publus_display_settings_button).visibility = View.GONE
            }

            PublusMode.REFLOW -> {
                publusViewerMenu.menuLayout.findViewById<View>(R.id.publus_brightness_button).visibility = View.GONE
            }

            else -> {}
        }

        // Fixed typography and search-hit colours are set on every open; the values the user can
        // change are set later in applySetting.
        val configuration = bookPageView.configuration
        configuration.setHeaderTextSize(12)
        configuration.setStandardFontFamily("DMMTsukuMin-RB")
        configuration.setSerifFontFamily("DMMTsukuMin-RB")
        configuration.setSansSerifFontFamily("DMMTsukuGo-M")
        configuration.setSearchHitFocusedBackgroundColor(SEARCH_HIT_FOCUSED_BACKGROUND_COLOR)
        configuration.setSearchHitUnfocusedBackgroundColor(SEARCH_HIT_UNFOCUSED_BACKGROUND_COLOR)
        configuration.setGutterDisplayMode(Configuration.GutterDisplayMode.INVISIBLE)

        // Listeners are registered before openBook is called, so the first page and analysis
        // events reach them.
        bookPageView.setTapEventListener(TapEventListenerImpl())
        bookPageView.setPageChangeListener(PageChangeListenerImpl())
        bookPageView.setEndOfBookListener(EndOfBookListenerImpl())
        bookPageView.setAnalysisListener(AnalysisListenerImpl())
        bookPageView.setDrawListener(DrawListenerImpl())
        bookPageView.setViewerErrorListener(ViewerErrorListenerImpl())
        bookPageView.setSelectionListener(selectionListenerImpl)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // When startSearch succeeds, lastSearchText equals the query, so the following
            // searchNext moves to a hit instead of starting again. Returning false leaves
            // SearchView's default handling in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                startSearch(query)
                searchNext()
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })

        findViewById<View>(R.id.internal_search_prev).setOnClickListener { searchPrev() }
        findViewById<View>(R.id.internal_search_next).setOnClickListener { searchNext() }
        findViewById<View>(R.id.search_web).setOnClickListener { onSearchWebClick() }
        findViewById<View>(R.id.internal_search_quit).setOnClickListener { closeSearchBar() }
        findViewById<View>(R.id.selection_highlight_pink).setOnClickListener(selectionMenuClickListener)
        findViewById<View>(R.id.selection_highlight_yellow).setOnClickListener(selectionMenuClickListener)
        findViewById<View>(R.id.selection_highlight_green).setOnClickListener(selectionMenuClickListener)
        findViewById<View>(R.id.selection_highlight_light_blue).setOnClickListener(selectionMenuClickListener)
        findViewById<View>(R.id.selection_search_in_content).setOnClickListener(selectionMenuClickListener)
        findViewById<View>(R.id.marker_delete).setOnClickListener(markerMenuClickListener)
        findViewById<View>(R.id.marker_search_in_content).setOnClickListener(markerMenuClickListener)
        displaySettingsLayout.setOnClickListener { onDisplaySettingsLayoutClick() }
    }

    /**
     * When isForceEnableEdgeToEdgeOS is true, content is padded by the insets. Otherwise, on
     * Android P and later, the window may draw into the short-edge cutout, and margins are set to
     * the cutout's safe area.
     */
    private fun setupWindowInsetsListener(view: View) {
        if (isForceEnableEdgeToEdgeOS()) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets -> applyEdgeToEdgeInsets(v, insets) }
            // Turns off the system contrast scrim behind the navigation bar.
            window.isNavigationBarContrastEnforced = false
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets -> applyDisplayCutoutInsets(v, insets) }
        }
    }

    /**
     * Edge-to-Edge 強制の OS でステータスバーとカットアウトに合わせて余白を設定する
     */
    private fun applyEdgeToEdgeInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Portrait: top padding is the status-bar height, and while padding is disabled the insets
        // are ignored entirely. Landscape: left and right come from the cutout; top is the
        // status-bar height only if the bar is kept shown and padding is enabled, the existing top
        // padding while padding is disabled, and 0 otherwise.
        val orientation = resources.configuration.orientation
        var left = 0
        val top: Int
        val right: Int
        when (orientation) {
            android.content.res.Configuration.ORIENTATION_PORTRAIT -> {
                if (!enableSetPadding) {
                    return insets
                }
                top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                right = 0
            }

            android.content.res.Configuration.ORIENTATION_LANDSCAPE -> {
                var statusBarTop = 0
                if (isAlwaysDisplayStatusBar && enableSetPadding) {
                    statusBarTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                } else if (!enableSetPadding) {
                    statusBarTop = view.paddingTop
                }
                val cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
                left = cutoutInsets.left
                right = cutoutInsets.right
                top = statusBarTop
            }

            else -> {
                top = 0
                right = 0
            }
        }
        // The navigation-bar covers are updated on every path that reaches here, and portrait with
        // padding disabled has already returned.
        updateNavigationCoverLayoutParams(insets, resources.configuration.orientation)
        // Bottom padding is never changed here.
        view.setPadding(left, top, right, view.paddingBottom)
        return insets
    }

    /**
     * カットアウトの安全領域に合わせてマージンを設定する
     */
    private fun applyDisplayCutoutInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Without a cutout the margins stay as they are, but the covers are still updated.
        val displayCutout = insets.displayCutout
        if (displayCutout != null) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = displayCutout.safeInsetLeft
            params.topMargin = displayCutout.safeInsetTop
            params.rightMargin = displayCutout.safeInsetRight
            params.bottomMargin = displayCutout.safeInsetBottom
            view.layoutParams = params
        }
        updateNavigationCoverLayoutParams(insets, resources.configuration.orientation)
        return insets
    }

    /**
     * 横向きでナビゲーションバーの位置を覆うViewの表示と幅を更新する
     */
    private fun updateNavigationCoverLayoutParams(insets: WindowInsetsCompat, orientation: Int) {
        // Both covers start hidden on every call. They stay hidden in gesture navigation and in
        // portrait.
        val leftCover = findViewById<View>(R.id.navigation_bar_left_cover_in_viewer) ?: return
        val rightCover = findViewById<View>(R.id.navigation_bar_right_cover_in_viewer) ?: return
        leftCover.visibility = View.GONE
        rightCover.visibility = View.GONE
        if (isNavigationGestureMode(insets)) {
            return
        }
        if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            return
        }
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // With a cutout on the left, a bar on the right is covered; otherwise a bar on the left
        // is. For example, cutout left 80 and bar right 126 give a right cover 126 px wide.
        if (insets.displayCutout != null) {
            if (insets.getInsets(WindowInsetsCompat.Type.displayCutout()).left > 0) {
                if (systemBars.right > 0) {
                    rightCover.visibility = View.VISIBLE
                    val layoutParams = rightCover.layoutParams
                    layoutParams.width = systemBars.right
                    rightCover.layoutParams = layoutParams
                }
            } else if (systemBars.left > 0) {
                leftCover.visibility = View.VISIBLE
                val layoutParams = leftCover.layoutParams
                layoutParams.width = systemBars.left
                leftCover.layoutParams = layoutParams
            }
            return
        }
        // Without a cutout, a left bar takes priority over a right one.
        if (systemBars.left > 0) {
            leftCover.visibility = View.VISIBLE
            val layoutParams = leftCover.layoutParams
            layoutParams.width = systemBars.left
            leftCover.layoutParams = layoutParams
        } else if (systemBars.right > 0) {
            rightCover.visibility = View.VISIBLE
            val layoutParams = rightCover.layoutParams
            layoutParams.width = systemBars.right
            rightCover.layoutParams = layoutParams
        }
    }

    /**
     * ジェスチャーナビゲーションか否か(全方向にジェスチャー領域がある)
     */
    private fun isNavigationGestureMode(insets: WindowInsetsCompat): Boolean {
        // Counts as gesture navigation only if all four gesture insets are positive; a zero on any
        // side means no.
        val gestureInsets = insets.getInsets(WindowInsetsCompat.Type.systemGestures())
        return listOf(gestureInsets.top, gestureInsets.left, gestureInsets.right, gestureInsets.bottom)
            .all { it > 0 }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Every touch restarts the auto-play countdown. The down position is stored for move()
        // before the event reaches the views.
        autoPlayTimer.resetElapsedTime()
        if (event.action == MotionEvent.ACTION_DOWN) {
            lastDownPoint?.set(event.x.toInt(), event.y.toInt())
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     *
     * @see Activity.onCreateOptionsMenu
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.publus_reader_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the thumbnail loader before destroying the view it draws from. The container is
        // closed last, and close failures are only logged.
        publusViewerMenu.stopLoader()
        bookPageView.destroy()

        try {
            container?.close()
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    /**
     * メニューキーとボリュームキーの処理
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The menu key always toggles the menu. Volume keys turn pages only when the setting is
        // on; with it on, any key is consumed while the current page or total is -1.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleMenu()
            return true
        } else if (isVolumeKeyPageTurning) {
            val currentPageNumber = getCurrentPageNumber()
            val totalPageCount = bookPageView.totalPageCount
            if (currentPageNumber == -1) {
                Timber.e("invalid currentPageNumber = $currentPageNumber")
                return true
            } else if (totalPageCount == -1) {
                Timber.e("invalid totalPageCount = $totalPageCount")
                return true
            }

            // Volume up goes back a page, volume down goes forward, and other keys fall through to
            // the default handling.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                goPreviousPage()
                return true
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                goNextPage()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * オプションメニューの検索が選ばれたら内部検索バーを開く
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_item_search) {
            toggleMenu()
            // The menu is toggled first, then the search bar opens.
            openSearchBar() // 内部検索バーを開く
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Auto-play always stops when the reader leaves the foreground, and the reading status is
        // saved synchronously.
        autoPlayTimer.stop()

        searchView.clearFocus()
        readingStatusManager.storeReadingStatus()
    }

    /**
     * 検索メニューの表示・有効状態を更新する
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The search item is visible only in reflow books, and disabled during auto-play.
        menu.findItem(R.id.menu_item_search)
            .setVisible(publusMode == PublusMode.REFLOW)
            .setEnabled(isEnableSearchIcon)

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * アクティビティの退避
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SAVE_CURRENT_BOOKMARK_URI, currentBookmarkUri)
        outState.putSerializable(SAVE_PRIMARY_KEY, primaryKey)

        outState.putBoolean(INTENT_KEY_OPEN_FIRST_PAGE, false)
    }

    override fun onStart() {
        super.onStart()
        bookPageView.onStart()
    }

    override fun onStop() {
        super.onStop()

        bookPageView.onStop()
        val primaryKey = this.primaryKey
        if (primaryKey != null) {
            // Only with a PrimaryKey does the view model get asked to push bookmarks and markers.
            viewModel.pushBookmarkAndMarkerIfNeeded(primaryKey)
        }
    }

    /**
     * フォーカス
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // On regaining focus with the menu hidden, the bars are hidden again and inset padding
        // comes back on after 300 ms, as in hideViewerMenu.
        if (hasFocus) {
            if (!publusViewerMenu.isShown) {
                hideActionBar(isAlwaysDisplayStatusBar)
                handler.postDelayed({ enableSetPadding = true }, 300)
            }
        }
    }

    private fun onError(error: AppError) {
        // Makes the dialog's confirm button close the reader. The dialog is posted to the main
        // thread because openFileInBackground calls this from its worker thread.
        isViewerFinishedAtDialogClosed = true
        handler.post {
            SimpleMessageDialog.show(
                supportFragmentManager,
                SimpleMessageDialogUiStateImpl(error.errorTitle, error.errorMessage)
            )
        }
    }

    private fun openExternalUri(uri: Uri, confirm: Boolean) {
        val scheme = uri.scheme
        // Only http and https are opened; any other scheme shows error E_300002 instead.
        if (scheme == "http" || scheme == "https") {
            if (confirm) {
                val extras = Bundle()
                // The URI travels in the dialog's extras and comes back in onYesNoPositiveClick.
                extras.putParcelable(BUNDLE_KEY_PARCELABLE_1, uri)

                SimpleYesNoDialog.show(
                    YES_NO_DLG_ID_EXTERNAL_LINK,
                    supportFragmentManager,
                    null,
                    getString(R.string.publus_open_external_link_dialog_text, Uri.decode(uri.toString())),
                    getString(R.string.dlg_button_ok),
                    getString(R.string.dlg_button_cancel),
                    extras
                )
            } else {
                openExternalUri(uri)
            }
        } else {
            val error = AppErrorEnum.E_300002
            val title = getString(error.titleResId)
            val message = getString(error.messageResId, error.errorCode)
            SimpleMessageDialog.show(supportFragmentManager, SimpleMessageDialogUiStateImpl(title, message))
        }
    }

    private fun openExternalUri(uri: Uri?) {
        // A missing app to handle the link is logged and otherwise ignored.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }

    /**
     * Confirm closes the reader only after an onError dialog; other message dialogs simply close.
     */
    override fun onClickConfirm() {
        if (isViewerFinishedAtDialogClosed) {
            finish()
        }
    }

    override fun onYesNoPositiveClick(dialogId: Int, extras: Bundle) {
        if (dialogId == YES_NO_DLG_ID_EXTERNAL_LINK) {
            val uri: Uri? = BundleCompat.getParcelable(extras, BUNDLE_KEY_PARCELABLE_1, Uri::class.java)
            openExternalUri(uri)
        } else {
            // Only the external-link dialog id is expected here; any other id throws.
            throw IllegalArgumentException("does not exist id = $dialogId")
        }
    }

    override fun onYesNoNegativeClick(dialogId: Int, extras: Bundle) {
        if (dialogId == YES_NO_DLG_ID_EXTERNAL_LINK) {
            // do nothing.
        } else {
            throw IllegalArgumentException("does not exist id = $dialogId")
        }
    }

    /**
     * Reads every viewer preference and pushes it into the view and the auto-play timer. It runs
     * after the book opens and when settings return 100, and the FXL path reads container.
     */
    @MainThread
    fun applySetting() {
        val preferences = preferences
        Brightness.apply(this, preferences)
        setSystemBarsBehaviorToTransientBarsBySwipe()

        val orientationPrefKey = getString(R.string.pre_key_publus_orientation)
        val defaultValue = getString(R.string.pre_default_publus_orientation)
        val orientationType = preferences.getString(orientationPrefKey, defaultValue)
        if (orientationType != null) {
            ScreenOrientation.setOrientation(this, orientationType)
        }

        // TOON always ignores side taps. Otherwise the stored name must match a TapAction name,
        // because valueOf throws on anything else.
        tapAction = if (publusMode == PublusMode.TOON) {
            TapAction.NONE
        } else {
            preferences.getString(
                getString(R.string.pre_key_publus_tap_action),
                getString(R.string.pre_default_publus_tap_action)
            )?.let { TapAction.valueOf(it) }
        }

        // Stored in seconds and converted for the timer: 5 becomes 5000 ms.
        autoPlayInterval = preferences.getInt(
            getString(R.string.pre_key_publus_auto_play_interval),
            resources.getInteger(R.integer.pre_default_publus_auto_play_interval)
        )
        autoPlayTimer.setInterval(autoPlayInterval * 1000L)
        isLoopPlay = preferences.getBoolean(
            getString(R.string.pre_key_publus_loop_play),
            resources.getBoolean(R.bool.pre_default_publus_loop_play)
        )
        // The stored name must match an AutoPlayDirection entry, or valueOf throws.
        autoPlayDirection = preferences.getString(
            getString(R.string.pre_key_publus_auto_play_direction),
            getString(R.string.pre_default_publus_auto_play_direction)
        )?.let { AutoPlayDirection.valueOf(it) }
        isVolumeKeyPageTurning = preferences.getBoolean(
            getString(R.string.pre_key_publus_volume_key_turn_page),
            resources.getBoolean(R.bool.pre_default_publus_volume_key_turn_page)
        )

        applyAnimationType(preferences)

        // Unknown modes are treated as reflow.
        when (publusMode) {
            PublusMode.REFLOW -> {
                applySettingReflow()
            }

            PublusMode.FXL -> {
                applySettingFxl()
            }

            PublusMode.TOON -> {
                applySettingToon()
            }

            else -> {
                applySettingReflow()
            }
        }

        // The direction arrives through a callback and is later used by auto-play, tap direction
        // and the next-volume animation.
        bookPageView.requestPageProgressionDirection { pageProgressionDirection = it }
    }

    /**
     * ページめくりのアニメーションを設定する
     */
    @MainThread
    private fun applyAnimationType(preferences: SharedPreferences) {
        // Reflow and all other modes keep separate animation preferences.
        val animationType = if (publusMode == PublusMode.REFLOW) {
            preferences.getString(
                getString(R.string.pre_key_publus_animation_reflow),
                getString(R.string.pre_default_publus_animation_reflow)
            )
        } else {
            preferences.getString(
                getString(R.string.pre_key_publus_animation_fxl),
                getString(R.string.pre_default_publus_animation_fxl)
            )
        }
        // A stored name that is not a PageAnimationType falls back to SLIDE with a 0 ms slide,
        // instead of the 250 ms used for valid names.
        try {
            if (animationType != null) {
                bookPageView.setPageAnimationType(BookPageView.PageAnimationType.valueOf(animationType))
            }
            bookPageView.setSlideAnimationDuration(250)
        } catch (e: IllegalArgumentException) {
            bookPageView.setPageAnimationType(BookPageView.PageAnimationType.SLIDE)
            bookPageView.setSlideAnimationDuration(0)
        }
    }

    @MainThread
    private fun applyProgressionDirection() {
        val container = container
        // Without a container the reader assumes right-to-left.
        isRtl = if (container != null) {
            ContainerUtils.isRtl(container)
        } else {
            true
        }

        publusViewerMenu.onProgressionDirectionChanged(isRtl)
    }

    @MainThread
    private fun applySettingReflow() {
        val preferences = preferences
        val fontFace = preferences.getString(
            getString(R.string.pre_key_publus_font_face),
            getString(R.string.pre_default_publus_font_face)
        )

        // Each setter returns true only when its value changed. The results are combined so that
        // one re-analysis covers all changes, and none is requested if nothing changed.
        var analysisRequired = fontFace?.let {
            setFontFace(Configuration.FontFace.valueOf(it))
        } ?: false

        // Kotlin's `or` does not short-circuit, so every setter runs and applies its value even
        // after an earlier one has reported a change.
        analysisRequired = analysisRequired or setFontSize(
            preferences.getInt(
                getString(R.string.pre_key_publus_font_size),
                resources.getInteger(R.integer.pre_default_publus_font_size)
            )
        )

        val fontColor = preferences.getString(
            getString(R.string.pre_key_publus_font_color),
            getString(R.string.pre_default_publus_font_color)
        )
        analysisRequired = analysisRequired or (
            fontColor?.let {
                // Stored colour names map through ForegroundColor to ARGB ints; valueOf throws on
                // an unknown name.
                setForegroundColor(ForegroundColor.valueOf(it).value)
            } ?: false
            )

        analysisRequired = analysisRequired or setShowsHeader(
            preferences.getBoolean(
                getString(R.string.pre_key_publus_header_displayed),
                resources.getBoolean(R.bool.pre_default_publus_header_displayed)
            )
        )

        val bgColor = preferences.getString(
            getString(R.string.pre_key_publus_bg_color),
            getString(R.string.pre_default_publus_bg_color)
        )

        analysisRequired = analysisRequired or (
            bgColor?.let {
                setBackgroundColor(BackgroundColor.valueOf(it).value)
            } ?: false
            )

        val lineHeight = preferences.getString(
            getString(R.string.pre_key_publus_line_height),
            getString(R.string.pre_default_publus_line_height)
        )
        analysisRequired = analysisRequired or (
            lineHeight?.let {
                setLineHeight(LineHeight.valueOf(it).value)
            } ?: false)

        analysisRequired = analysisRequired or setMargin(preferences)
        analysisRequired = analysisRequired or applyScrollDirection(preferences)
        if (analysisRequired) {
            bookPageView.requestAnalysis()
        }
    }

    private fun setForegroundColor(color: Int): Boolean {
        Timber.d("value=0x%x", color)
        val configuration = bookPageView.configuration
        return if (configuration.foregroundColor != color) {
            configuration.foregroundColor = color
            true
        } else {
            false
        }
    }

    private fun setBackgroundColor(color: Int): Boolean {
        Timber.d("value=0x%x", color)
        val configuration = bookPageView.configuration
        if (configuration.backgroundColor == color) return false

        configuration.backgroundColor = color

        // A background of 0 (AUTHOR) leaves the blank area around pages white; any other colour is
        // used there too.
        configuration.blankSpaceColor = if (color == 0) Color.WHITE else color
        return true
    }

    private fun setShowsHeader(yes: Boolean): Boolean {
        Timber.d("value=%b", yes)
        val configuration = bookPageView.configuration
        return if (configuration.showsHeader != yes) {
            configuration.showsHeader = yes
            true
        } else {
            false
        }
    }

    private fun setLineHeight(height: Float): Boolean {
        Timber.d("value=%.2f", height)
        val configuration = bookPageView.configuration
        return if (configuration.lineHeight != height) {
            configuration.lineHeight = height
            true
        } else {
            false
        }
    }

    private fun setFontSize(fontSize: Int): Boolean {
        Timber.d("value=%d", fontSize)
        val configuration = bookPageView.configuration
        return if (configuration.fontSize != fontSize) {
            configuration.fontSize = fontSize
            true
        } else {
            false
        }
    }

    private fun setMargin(@Suppress("LocalVariableName") _preferences: SharedPreferences): Boolean {
        // The margin step comes from preferences, and the pixel margins from calculateMargin and
        // the current view size.
        val progress: Int = getProgressForMargin(_preferences)
        val margin = calculateMargin(progress)

        Timber.d("value left=${margin.left}, top=${margin.top}, right=${margin.right}, bottom=${margin.bottom}")

        val configuration = bookPageView.configuration
        val currentMarginSet = configuration.margin
        // Compares side by side; equal margins return false, so no re-analysis is triggered.
        if (currentMarginSet.left == margin.left &&
            currentMarginSet.top == margin.top &&
            currentMarginSet.right == margin.right &&
            currentMarginSet.bottom == margin.bottom
        ) {
            return false
        }

        configuration.setMargin(margin)
        return true
    }

    /**
     * 設定された余白の段階を取得する。読み込めない値は設定から削除する
     */
    private fun getProgressForMargin(@Suppress("LocalVariableName") _preferences: SharedPreferences): Int {
        // The default is a string resource parsed as Int. If a stored value has another type,
        // getInt throws; the key is then removed and the default is used.
        var progress = resources.getString(R.string.pre_default_publus_margin).toInt()
        try {
            progress = _preferences.getInt(getString(R.string.pre_key_publus_margin), progress)
        } catch (e: Exception) {
            _preferences.edit().remove(getString(R.string.pre_key_publus_margin)).apply()
        }
        return progress
    }

    private fun applyScrollDirection(@Suppress("LocalVariableName") _preferences: SharedPreferences): Boolean {
        val direction = if (_preferences.getBoolean(
                getString(R.string.pre_key_publus_vertical_scroll),
                resources.getBoolean(R.bool.pre_default_publus_vertical_scroll)
            )
        ) {
            // A true preference aligns pages vertically; a change in direction needs a
            // re-analysis.
            Axis.VERTICAL
        } else {
            Axis.HORIZONTAL
        }

        val configuration = bookPageView.configuration
        if (configuration.pageAlignmentDirection != direction) {
            configuration.pageAlignmentDirection = direction
            return true
        }
        return false
    }

    /**
     * 縦スクロールか否か
     */
    private val isVerticalScroll: Boolean
        get() = bookPageView.configuration.pageAlignmentDirection == Axis.VERTICAL

    private fun setFontFace(f: Configuration.FontFace): Boolean {
        Timber.d("value=$f")
        val configuration = bookPageView.configuration
        return if (configuration.fontFace != f) {
            configuration.fontFace = f
            true
        } else {
            false
        }
    }

    /**
     * 固定レイアウトの設定を適用する
     */
    @MainThread
    private fun applySettingFxl() {
        // All three calls joined by `or` run. The background is forced transparent, and a
        // re-analysis happens if any of them, or the container arrangement below, reports a
        // change.
        val preferences = preferences
        val analysisRequired =
            applyLandscapeSyntheticSpread(preferences) or
                applyScrollDirection(preferences) or
                setBackgroundColor(Color.TRANSPARENT)
        val updated = applyImageListArrangeableSetting(preferences) or analysisRequired
        // The direction is refreshed from the container on every FXL apply.
        applyProgressionDirection()

        if (updated) bookPageView.requestAnalysis()
    }

    /**
     * 縦スクロール表示の設定を適用する
     */
    @MainThread
    private fun applySettingToon() {
        val configuration = bookPageView.configuration
        // Landscape shows single pages, then the view switches to vertical scroll mode; no
        // re-analysis is requested here.
        configuration.landscapeSyntheticSpread = Configuration.LandscapeSyntheticSpread.SINGLE

        bookPageView.applyVerticalScrollMode()
    }

    private fun applyImageListArrangeableSetting(@Suppress("LocalVariableName") _preferences: SharedPreferences): Boolean {
        val container = container
        // Only ZIP image-list containers have arrangeable settings; any other container reports no
        // change.
        return (container as? ImageListZipContainer)?.let { zipContainer: ImageListZipContainer ->
            ContainerUtils.applyArrangeableContainerSetting(applicationContext, _preferences, zipContainer)
        } ?: false
    }

    private fun applyLandscapeSyntheticSpread(@Suppress("LocalVariableName") _preferences: SharedPreferences): Boolean {
        val value = _preferences.getString(
            getString(R.string.pre_key_publus_landscape_synthetic_spread),
            getString(R.string.pre_default_publus_landscape_synthetic_spread)
        )

        val configuration = bookPageView.configuration
        val lss = configuration.landscapeSyntheticSpread
        // Compares by enum name. A null preference counts as a change but sets nothing.
        return if ((lss.toString()) != value) {
            if (value != null) {
                configuration.landscapeSyntheticSpread = Configuration.LandscapeSyntheticSpread.valueOf(value)
            }
            true
        } else {
            false
        }
    }

    @MainThread
    internal fun goPageAtNumber(pageNumber: Int) {
        bookPageView.goPageAtNumber(pageNumber, null)
    }

    @MainThread
    private fun goPageAtReference(newUrl: String) {
        // The string is parsed into a Uri and handed to the Uri overload.
        val uri = Uri.parse(newUrl)
        goPageAtReference(uri)
    }

    @MainThread
    private fun goPageAtReference(uri: Uri) {
        Timber.d("uri=$uri")
        bookPageView.goPageAtReference(uri, null)
    }

    @MainThread
    private fun goNextPage() {
        bookPageView.goNextPage(null)
    }

    @MainThread
    private fun goPreviousPage() {
        bookPageView.goPreviousPage(null)
    }

    /**
     * 余白の段階と画面サイズから本文の余白を計算する
     *
     * @param progress 余白の段階
     * @return 計算した余白
     */
    private fun calculateMargin(progress: Int): MarginSet {
        // For example, progress 5, phone, portrait, view height 2000 px and density 2.5 give a top
        // and bottom of (0.5 × 2000 × 0.3 × 1.0 / 2 + 20) = 170, then 170 / 2.5 = 68.
        val isTablet = isTablet()
        val isPortrait = isPortrait()
        val WIDTH_MARGIN_RATE_FOR_PORTRAIT = 1.0
        val WIDTH_MARGIN_RATE_FOR_TABLET = 0.7
        val WIDTH_MARGIN_RATE_FOR_SMARTPHONE = 0.5
        val HEIGHT_MARGIN_RATE_FOR_TABLET = 0.5
        val HEIGHT_MARGIN_RATE_FOR_SMARTPHONE = 0.3

        // Portrait uses 1.0; landscape uses 0.7 on tablets and 0.5 on phones.
        val marginRateForWidth =
            if (isPortrait) WIDTH_MARGIN_RATE_FOR_PORTRAIT else (if (isTablet) WIDTH_MARGIN_RATE_FOR_TABLET else WIDTH_MARGIN_RATE_FOR_SMARTPHONE)
        val marginRateForHeight =
            if (isTablet) HEIGHT_MARGIN_RATE_FOR_TABLET else HEIGHT_MARGIN_RATE_FOR_SMARTPHONE
        // Both results are pixel amounts divided by the display density and then truncated to Int.
        val rightAndLeft =
            ((bookPageView.width.toDouble() * (progress.toDouble() / 10) * marginRateForHeight / 2.0).toInt() / resources.displayMetrics.density).toInt()
        val ADJUST_MARGIN = 20
        val adjustDp: Int = ADJUST_MARGIN

        val topAndBottom =
            ((((progress.toDouble() / 10) * bookPageView.height * marginRateForHeight * marginRateForWidth) / 2.0 + adjustDp).toInt() / resources.displayMetrics.density).toInt()
        // Left equals right and top equals bottom.
        return MarginSet(rightAndLeft, topAndBottom, rightAndLeft, topAndBottom)
    }

    /**
     * 画面の向きに合わせてメニューの余白を変更する
     */
    private fun changeRotateMenuLayout() {
        val publusPreviewClose = findViewById<ImageButton>(R.id.publus_menu_preview_close)
        val seekberLayout = findViewById<LinearLayout>(R.id.seekber_layout)
        val bottomLayout = findViewById<LinearLayout>(R.id.bottom_layout)
        val layoutParams = publusPreviewClose.layoutParams as ConstraintLayout.LayoutParams
        val orientation = resources.configuration.orientation

        // 画面の向きを確認します
        when (orientation) {
            // Portrait and landscape use different menu spacing dimensions; any other orientation
            // keeps the current values.
            android.content.res.Configuration.ORIENTATION_PORTRAIT -> {
                // 縦向きの場合
                val margin = resources.getDimensionPixelOffset(R.dimen.publus_menu_space)
                layoutParams.rightMargin = margin
                seekberLayout.setPadding(margin, 0, margin, 0)
                bottomLayout.setPadding(margin, 0, margin, 0)
            }

            android.content.res.Configuration.ORIENTATION_LANDSCAPE -> {
                // 横向きの場合
                val margin = resources.getDimensionPixelOffset(R.dimen.publus_menu_space_land)
                layoutParams.rightMargin = margin
                seekberLayout.setPadding(margin, 0, margin, 0)
                bottomLayout.setPadding(margin, 0, margin, 0)
            }
        }
        publusPreviewClose.layoutParams = layoutParams
    }

    /**
     * 現在のページのラベルを得る
     *
     * @return ラベル
     */
    @MainThread
    private fun getDefaultPageLabel(): String {
        val pageNumber = getCurrentPageNumber()
        val totalPageCount = bookPageView.totalPageCount
        return getDefaultPageLabel(pageNumber, totalPageCount)
    }

    /**
     * 指定ページ・全ページからラベルを得る
     *
     * @param pageNumber ページ番号
     * @param totalPageCount トータルページ
     * @return ラベル
     */
    private fun getDefaultPageLabel(pageNumber: Int, totalPageCount: Int): String {
        // Invalid numbers give the "not found" text. Reflow gives a percentage with integer
        // division, so page 37 of 150 gives 3700 / 150 = 24; other modes give the page number
        // itself.
        return if (pageNumber <= 0 || totalPageCount <= 0) {
            getString(R.string.publus_reader_nav_page_count_not_found)
        } else {
            val percentage = (pageNumber * 100) / totalPageCount
            if (publusMode == PublusMode.REFLOW) {
                // リフローの場合は % 表示
                percentage.toString()
            } else {
                pageNumber.toString()
            }
        }
    }

    /**
     * The last page of the visible spread, whereas getCurrentPageNumber takes the first; -1 when
     * nothing is shown.
     */
    private fun getReadPageNumber(): Int {
        val pageNumbers = bookPageView.currentPageNumbers
        return if (pageNumbers == null || pageNumbers.isEmpty()) {
            -1
        } else {
            pageNumbers[pageNumbers.size - 1]
        }
    }

    private fun updateLabelIfNeeded(bookmark: Bookmark, uri: Uri) {
        // Resolves the URI to a page asynchronously and updates the stored label only when both
        // page and total are at least 1.
        bookPageView.requestPageNumberAtReference(uri) { pageNumber: Int? ->
            val totalPageCount = bookPageView.totalPageCount
            if (totalPageCount >= 1 && pageNumber != null && pageNumber >= 1) {
                viewModel.updateBookmarkLabel(bookmark.id, getDefaultPageLabel(pageNumber, totalPageCount))
            }
        }
    }

    private fun updateLabelIfNeeded(marker: Marker, uri: Uri) {
        bookPageView.requestPageNumberAtReference(uri) { pageNumber: Int? ->
            val totalPageCount = bookPageView.totalPageCount
            if (totalPageCount >= 1 && pageNumber != null && pageNumber >= 1) {
                viewModel.updateMarkerLabel(marker.primaryKey, getDefaultPageLabel(pageNumber, totalPageCount))
            }
        }
    }

    private fun handleViewerError(error: ViewerError) {
        // Viewer errors are only logged, with the current bookmark URI attached to the crash log.
        CrashReporter.setLog("mCurrentBookmarkUri = $currentBookmarkUri")
        Timber.w(error, "errorType=${error.errorType}")
    }

    private inner class DrawListenerImpl : DrawListener {
        override fun onPageDrawFinished() {
            // Hides the loading indicator once a page has drawn, and shows it again when a draw
            // misses.
            loadingProgress?.visibility = View.GONE
        }

        override fun onPageDrawMiss() {
            loadingProgress?.visibility = View.VISIBLE
        }
    }

    private inner class ViewerErrorListenerImpl : ViewerErrorListener {
        override fun onError(error: ViewerError) {
            handleViewerError(error)
        }
    }

    private inner class AnalysisListenerImpl : AnalysisListener {
        override fun onAnalysisStarted(initialAnalysis: Boolean) {
            // While analysis runs, thumbnails, mark list and seek bar are disabled, and the seek
            // bar shows a running message.
            publusViewerMenu.setThumbPreviewEnable(false)
            publusViewerMenu.markListEnable = false
            publusViewerMenu.refreshPreview()
            publusViewerMenu.setSeekBarEnable(false)

            val message = getString(R.string.publus_reader_run_analysis_seek_bar_text)
            publusViewerMenu.setSeekBarText(message)
        }

        override fun onAnalysisFinished(success: Boolean) {
            Timber.d("success=$success, lastPageChangeEvent=$lastPageChangeEvent, totalPageCount=${bookPageView.totalPageCount}")

            // On success the menus are enabled again, and the menu and reading status sync to the
            // current page. On failure error E_300039 is shown, and its dialog closes the reader
            // on confirm.
            if (success) {
                publusViewerMenu.setThumbPreviewEnable(true)
                publusViewerMenu.markListEnable = true
                publusViewerMenu.refreshPreview()
                publusViewerMenu.setSeekBarEnable(true)

                val currentPageNumber = getCurrentPageNumber()
                val totalPageCount = bookPageView.totalPageCount
                onMenuPageChangeRequest(currentPageNumber, totalPageCount)
                readingStatusManager.onReadingStatusChanged()
            } else {
                val context = applicationContext
                onError(AppError(context, AppErrorEnum.E_300039))
            }
        }
    }

    /**
     * 本の先頭・終端に達したときのリスナ
     */
    private inner class EndOfBookListenerImpl : EndOfBookListener {
        override fun onStartOfBook(isRtl: Boolean) {}

        override fun onEndOfBook(isRtl: Boolean) {
            // The view model decides what happens at the end of the book, given whether a next
            // volume exists.
            primaryKey?.let { primaryKey ->
                viewModel.onEndOfBook(isNextVolPageFound(), nextSeriesItem, primaryKey)
            }
        }
    }

    /**
     * 自動再生の方向
     */
    private enum class AutoPlayDirection {
        FORWARD, // 送り
        REVERSE, // 戻り
        RANDOM // ランダム
    }

    /**
     * 文字色の選択肢
     */
    private enum class ForegroundColor(val value: Int) {
        /**
         * Stored colour names map to the ARGB ints passed to the view's configuration; AUTHOR is
         * 0.
         */
        AUTHOR(0),
        WHITE(Color.WHITE),
        BLACK(Color.BLACK),
        SEPIA(-1060188),
        GRAY(-7829368)
    }

    /**
     * 背景色の選択肢
     */
    private enum class BackgroundColor(val value: Int) {
        AUTHOR(0),
        WHITE(Color.WHITE),
        BLACK(Color.BLACK),
        SEPIA(-1060188),
        GRAY(-7829368)
    }

    /**
     * 行間の選択肢
     */
    private enum class LineHeight(val value: Float) {
        /**
         * Float values passed to configuration.lineHeight; AUTHOR is -1.
         */
        AUTHOR(-1.0f),
        SMALL(1.2f),
        NORMAL(1.7f),
        LARGE(2.2f)
    }

    /**
     * 表示設定Fragmentの表示/非表示切り替え
     */
    internal fun toggleDisplaySettings() {
        // isAdded decides the direction: the fragment is removed or added, and the surrounding
        // layout is hidden or shown to match.
        val transaction = supportFragmentManager.beginTransaction()
        if (settingPrefFragment?.isAdded == true) {
            // 設定Fragmentが表示されていたら、非表示化
            settingPrefFragment?.let {
                transaction.remove(it)
            }
            displaySettingsLayout.visibility = View.GONE
        } else {
            // 設定Fragmentが非表示だったら、表示化
            settingPrefFragment?.let {
                transaction.add(R.id.display_setting_preference, it)
            }
            displaySettingsLayout.visibility = View.VISIBLE
        }
        // commit is asynchronous, so isAdded may not show this change until the transaction has
        // run.
        transaction.commit()
    }

    /**
     * ビューアメニューの表示/非表示を切り替える
     */
    private fun toggleMenu() {
        // An open display settings panel is closed first, then the menu toggles.
        if (settingPrefFragment?.isAdded == true) {
            // 表示設定が表示されていたら、非表示化
            toggleDisplaySettings()
        }

        if (publusViewerMenu.isShown) {
            hideViewerMenu()
        } else {
            // Clearing focus closes the soft keyboard before the menu appears.
            searchView.clearFocus() // キーボードを閉じる
            showViewerMenu()
        }
    }

    @MainThread
    private fun switchPageOnTouch(x: Float) {
        // A null tapAction, before applySetting has run, behaves like NORMAL.
        when (tapAction) {
            TapAction.NONE -> {}
            TapAction.NEXT -> goNeighborPage(getTravelingDirection(false))
            TapAction.NORMAL -> goNeighborPage(computeHorizontalTapDirection(x))
            else -> goNeighborPage(computeHorizontalTapDirection(x))
        }
    }

    @MainThread
    private fun goNeighborPage(physicalDirection: PhysicalDirection?) {
        // A null direction does nothing.
        if (physicalDirection != null) {
            bookPageView.goNeighborPage(physicalDirection, null)
        }
    }

    @MainThread
    internal fun setJumpBackUri(jumpBackUri: String?) {
        // A null URI is ignored, so the earlier jump-back point stays.
        if (jumpBackUri == null) return

        publusViewerMenu.onJumpBackStateChanged(true)
        this.jumpBackUri = jumpBackUri
    }

    @MainThread
    internal fun clearJumpBack() {
        publusViewerMenu.onJumpBackStateChanged(false)
        jumpBackUri = null
    }

    /**
     * 別スレッドで本を開く
     */
    private fun openFile(filePath: String, isBookNeedToBeDecoded: Boolean) {
        // Container creation and marker loading run on a new plain thread; their results are
        // posted back through handler.
        Thread { openFileInBackground(filePath, isBookNeedToBeDecoded) }.start()
    }

    /**
     * Container を作成して本を表示する
     */
    private fun openFileInBackground(filePath: String, isBookNeedToBeDecoded: Boolean) {
        try {
            container = initContainer(filePath, isBookNeedToBeDecoded)
            // Progression direction is applied on the main thread once the container exists.
            handler.post { applyProgressionDirection() }
            container?.let { container ->
                tocItemList?.addAll(ContainerUtils.getTocItems(container))
                showBook(container)
            }
        } catch (e: FileNotFoundException) {
            Timber.e(e)
            onError(AppError(this, AppErrorEnum.E_300012))
        } catch (e: IOException) {
            Timber.e(e)
            onError(AppError(this, AppErrorEnum.E_300039))
        } catch (e: ViewerException) {
            Timber.e(e)
            onError(e.appError)
        }
    }

    /**
     * マーカー情報を読み込み、メインスレッドで本を開く
     */
    private fun showBook(container: Container) {
        // 別スレッドでマーカ情報を復元
        textHighlightSet.clear()
        // Stored markers are loaded on the worker thread before the main-thread open.
        textHighlightSet.addAll(getTextHighlightsFromDb())

        handler.post { showBookOnMain(container) }
    }

    /**
     * 保存されたブックマーク位置で本を開き、設定を適用する
     */
    private fun showBookOnMain(container: Container) {
        // Reads the saved position synchronously; null opens the book at its default start.
        val bookmarkUri = primaryKey?.let { viewModel.blockingGetBookmarkPosition(it) }
        currentBookmarkUri = bookmarkUri
        bookPageView.openBook(container, if (bookmarkUri != null) Uri.parse(bookmarkUri) else null)
        Timber.i("open bookmarkUri=$bookmarkUri")

        // The contents button state is set only when not auto-playing, since onStart disables it.
        if (!autoPlayTimer.isPlaying) {
            tocItemList?.let {
                publusViewerMenu.onTocStateChanged(it.isNotEmpty())
            }
        }
        // Settings are applied after openBook is called.
        applySetting()
    }

    /**
     * @return タブレットか否か
     */
    private fun isTablet(): Boolean {
        // Counts as a tablet when the smallest screen width is at least 600 dp.
        return resources.configuration.smallestScreenWidthDp >= 600
    }

    /**
     * 現在の対づらの番号 or -1
     */
    private fun getCurrentPageNumber(): Int {
        val pageNumbers = bookPageView.currentPageNumbers
        // The first page of the visible spread, or -1 when nothing is shown.
        return if (pageNumbers == null || pageNumbers.isEmpty()) -1 else pageNumbers[0]
    }

    /**
     * ステータスバーを常に表示するか否か
     */
    private val isAlwaysDisplayStatusBar: Boolean
        get() = preferences.getBoolean(
            getString(R.string.pre_key_publus_status_bar_displayed),
            resources.getBoolean(R.bool.pre_default_publus_status_bar_displayed)
        )

    /**
     * ビューアの設定
     */
    private val preferences: SharedPreferences
        get() = getSharedPreferences("jp.welvimex.android.chogazo.viewer_preferences", MODE_PRIVATE)

    /**
     * 書籍の進行方向に対応する物理的な方向
     *
     * @param reverse 戻り方向か否か
     */
    private fun getTravelingDirection(reverse: Boolean): PhysicalDirection = when (pageProgressionDirection) {
        // Left-to-right books go forward to the RIGHT, right-to-left books to the LEFT. Any other
        // direction, including vertical or not yet known, goes DOWN forward and UP back.
        PageProgressionDirection.LEFT_TO_RIGHT -> {
            if (reverse) PhysicalDirection.LEFT else PhysicalDirection.RIGHT
        }

        PageProgressionDirection.RIGHT_TO_LEFT -> {
            if (reverse) PhysicalDirection.RIGHT else PhysicalDirection.LEFT
        }

        else -> {
            if (reverse) PhysicalDirection.UP else PhysicalDirection.DOWN
        }
    }

    private fun isPortrait(): Boolean {
        return resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
    }

    private fun computeHorizontalTapDirection(touchX: Float): PhysicalDirection {
        // The left half is x below half the view width. For vertical books it depends on isRtl: in
        // right-to-left books the left half goes DOWN and the right half UP, and the reverse
        // otherwise.
        val tappedLeftHalf = touchX < bookPageView.width / 2
        return when (pageProgressionDirection) {
            PageProgressionDirection.TOP_TO_BOTTOM -> if (tappedLeftHalf) {
                if (isRtl) PhysicalDirection.DOWN else PhysicalDirection.UP
            } else {
                if (isRtl) PhysicalDirection.UP else PhysicalDirection.DOWN
            }

            else -> if (tappedLeftHalf) PhysicalDirection.LEFT else PhysicalDirection.RIGHT
        }
    }

    /**
     * 現在のページから内部検索を開始する。現在のページが取得できない場合は何もしない
     *
     * @param queryText 検索語
     */
    @MainThread
    private fun startSearch(queryText: String) {
        // The search starts from the first page of the current spread. Before a page is known
        // nothing happens and lastSearchText stays unchanged.
        val pageNumber = getCurrentPageNumber()
        if (pageNumber < 1) return

        lastSearchText = queryText
        bookPageView.startSearch(queryText, pageNumber, SEARCH_OPTIONS, searchResultCallback)
    }

    /**
     * 読書状況(読んでいるページ、総ページ数、読了)を本棚に保存する
     */
    private inner class ReadingStatusManager {
        /**
         * 総ページ数
         */
        private var totalPageCount = 0

        /**
         * 最終ページまで読んだか否か
         */
        private var isReadLastPage = false

        /**
         * 読んでいるページ番号
         */
        private var readingPageNumber = 0
        fun onReadLastPage() {
            // Only ever set to true; nothing here resets it.
            isReadLastPage = true
        }

        /**
         * 読んでいるページ番号と総ページ数を更新する
         */
        @MainThread
        fun onReadingStatusChanged() {
            // Saves the last page of the visible spread and the current total.
            readingPageNumber = getReadPageNumber()
            totalPageCount = bookPageView.totalPageCount
        }

        /**
         * 読書状況を本棚に保存する
         */
        fun storeReadingStatus() {
            // Runs synchronously from onPause.
            val repository = myLibraryRepository
            val primaryKey = this@PublusReaderActivity.primaryKey

            if (primaryKey != null) {
                // Valid counts are saved as they are. If they are unknown and the stored book has
                // 0 pages, 1 of 100 is saved instead.
                if (readingPageNumber >= 1 && totalPageCount >= 1) {
                    repository.blockingUpdatePages(primaryKey, readingPageNumber, totalPageCount)
                } else if (repository.blockingFindPurchasedByPrimaryKey(primaryKey)?.numberOfPages == 0) {
                    // ページ情報が取得できず、未登録の場合は既定値を保存する
                    repository.blockingUpdatePages(primaryKey, 1, 100)
                }
                // The finished flag is written only as true.
                if (isReadLastPage) {
                    repository.blockingUpdateReadingFinished(primaryKey, true)
                }
            }
        }
    }

    companion object {
        /**
         * Used both to read the key from the launching intent and to return it in result intents.
         */
        const val INTENT_KEY_PRIMARY_KEY = "INTENT_KEY_PRIMARY_KEY"
        private const val BUNDLE_KEY_PARCELABLE_1 = "BUNDLE_KEY_PARCELABLE_1"
        private const val SAVE_CURRENT_BOOKMARK_URI = "PublusReaderActivity.currentBookmarkUri"
        private const val SAVE_PRIMARY_KEY = "PublusReaderActivity.primaryKey"
        /**
         * The id sent with the external-link dialog and checked in both yes/no callbacks.
         */
        private const val YES_NO_DLG_ID_EXTERNAL_LINK = 2

        // ------------------ ACTIVITY INTENT ------------------
        const val INTENT_KEY_OPEN_FIRST_PAGE = "INTENT_KEY_OPEN_FIRST_PAGE"

        /**
         * 自動再生の既定の間隔
         */
        private const val DEFAULT_INTERVAL = 5000

        /** サムネイルのキャッシュの大きさ */
        private const val THUMB_CACHE_BYTES = 8L * 1024 * 1024

        /** サムネイルの縮尺 (ビューの大きさの 1/n) */
        private const val THUMB_SCALE = 4

        /**
         * 検索ヒット箇所の背景色
         */
        private val SEARCH_HIT_FOCUSED_BACKGROUND_COLOR: Int = Color.argb(255, 0xff, 0xa0, 0x00)

        private val SEARCH_HIT_UNFOCUSED_BACKGROUND_COLOR: Int = Color.argb(128, 0x84, 0xbe, 0x00)

        /**
         * Options passed to every startSearch call; IGNORE_CASE makes matching case-insensitive.
         */
        private val SEARCH_OPTIONS = hashSetOf(BookPageView.SearchOption.IGNORE_CASE, BookPageView.SearchOption.WRAP)

        const val INTENT_KEY_CATALOG_SCREEN_NAME_TYPE="INTENT_KEY_CATALOG_SCREEN_NAME_TYPE"
    }
}
