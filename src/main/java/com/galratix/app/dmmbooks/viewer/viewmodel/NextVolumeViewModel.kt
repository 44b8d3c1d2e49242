/*
 * Backs the next-volume dialog. At construction it reads the next volume's primary key and a
 * has-next-volume flag from the SavedStateHandle, loads that library item synchronously from the
 * repository, and sets every label, color and button visibility once in the init block. Button
 * handlers then choose an outcome from the item's download state, transfer type and the browsing
 * preference. They publish it through one-shot SingleLiveEvent streams such as requireClose, whose
 * integer codes the observing screen interprets. Adding to buy-later is the only asynchronous
 * path: it runs in viewModelScope and reports either a snackbar message or an error message.
 */
package com.galratix.app.dmmbooks.viewer.viewmodel

import android.content.Context
import android.content.res.ColorStateList
import android.view.ContextThemeWrapper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase
import com.galratix.app.books.domain.usecase.result.AddBuyLaterUseCaseResult
import com.galratix.app.books.ui.components.model.converter.AddBuyLaterResultMessageConverter
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.infra.downloadfile.DownloadFileHelper
import com.galratix.app.dmmbooks.preference.DmmBooksInfo
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.util.PreferenceUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 次巻ダイアログのviewModel
 */
@HiltViewModel
class NextVolumeViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val savedStateHandle: SavedStateHandle,
    myLibraryRepository: MyLibraryRepository,
    private val addBuyLaterUseCase: AddBuyLaterUseCase,
) : ViewModel() {
    /**
     * Set while an add-buy-later request is in flight, so repeated taps do not start a second
     * request. It is only read and written from the click handler and from the coroutine launched
     * in viewModelScope.
     */
    private var isRequesting = false

    /**
     * 閉じるボタン押下イベント
     * @param view 閉じるボタンView
     */
    fun onCloseButtonClick(view: View) {
        // Code 1 requests a plain close; the observer decides what each requireClose code means.
        _requireClose.value = 1
    }

    /**
     * 作品リストへ戻るボタン押下イベント
     * @param view 作品リストへ戻るボタンView
     */
    fun onBackToSeriesListClick(view: View) {
        // onReadNextVolumeClick also emits code 2 when the item's downloadFlag is 1 or 2.
        _requireClose.value = 2
    }

    /**
     * 最終ページへ戻るボタン押下イベント
     * @param view 最終ページへ戻るボタンView
     */
    fun onBackToLastPageClick(view: View) {
        _backToLastPage.value = Unit
    }

    /**
     * 次巻読むボタン押下イベント
     * @param view 次巻読むボタンView
     */
    fun onReadNextVolumeClick(view: View) {
        // Already-downloaded contents take priority over every other rule and give code 11.
        // Otherwise the choice follows downloadFlag, then transType. For example, transType
        // "download_pack" with the selection preference off and browsingType BROWSER gives 12. A
        // transType that matches none of the branches requests nothing, but the log event below
        // still fires.
        if (downloadFileHelper.isContentsExist(item)) {
            // ダウンロード済みファイルを読む
            _requireClose.value = 11
        } else {
            when {
                (item.downloadFlag == 1 || item.downloadFlag == 2) -> {
                    _requireClose.value = 2
                }
                (item.transType == "download") -> {
                    // ダウンロードして読む
                    _requireClose.value = 10
                }
                (item.transType == "download_pack") -> {
                    when {
                        // When this preference is on, the selection dialog opens regardless of the
                        // saved default browsingType.
                        dmmBooksInfo.isShowViewerLastPageBrowsingTypeSelect() -> {
                            _showSelectBrowserTypeDialog.value = Unit
                        }
                        else -> when (browsingType) {
                            // ASK leaves the choice to the same selection dialog.
                            DefaultBrowsingType.ASK -> _showSelectBrowserTypeDialog.value = Unit
                            DefaultBrowsingType.DOWNLOAD -> {
                                _requireClose.value = 10
                            }
                            DefaultBrowsingType.BROWSER -> {
                                // ブラウザで読む
                                _requireClose.value = 12
                            }
                        }
                    }
                }
            }
        }
        // Sent after the outcome on every call, including calls where no close was requested.
        _logReadNextVolumeClick.value = Unit
    }

    /**
     * 次巻詳細ボタン押下イベント
     * @param view 次巻詳細ボタンView
     */
    fun onNextVolumeDetailClick(view: View) {
        // With a next volume, that volume's detail URL opens. Otherwise the paid title's URL
        // opens, a case init only allows when canTransitionToPaidTitle() is true.
        _openNextVolumeDetail.value = if (hasNextVolume) {
            item.detailUrlForNext
        } else {
            item.paidUrl
        }
    }

    /**
     * 立ち読みボタン押下イベント
     * @param view 立ち読みボタンView
     */
    fun onNextVolumeTachiyomiClick(view: View) {
        _openNextVolumeTachiyomi.value = Unit
    }

    /**
     * 未購入でBuyLater利用時BuyLater押下イベント(アイテムクリック)
     * @param view あとで買うボタンView
     */
    fun onClickAddBuyLater(view: View) {
        // Logged before the guard, so taps ignored while a request runs are still counted.
        _logSendAddBuyLaterClick.value = Unit
        if (isRequesting) return
        isRequesting = true
        viewModelScope.launch {
            // The converter maps each result to text: Success feeds the snackbar event and Failure
            // feeds the error-message event.
            when (val result = addBuyLaterUseCase(item.productId, item.shopName)) {
                is AddBuyLaterUseCaseResult.Success -> {
                    _showBuyLaterAddedSnackbar.value = addBuyLaterResultMessageConverter.toMessage(result)
                }
                is AddBuyLaterUseCaseResult.Failure -> {
                    _addBuyLaterErrorMessage.value = addBuyLaterResultMessageConverter.toErrorMessage(result, false)
                }
            }
            // Cleared only after a result is published, which reopens the guard for the next tap.
            isRequesting = false
        }
    }

    private val addBuyLaterResultMessageConverter = AddBuyLaterResultMessageConverter(context)

    private val _showBuyLaterAddedSnackbar = SingleLiveEvent<String>()
    /**
     * あとで買う追加完了スナックバー表示要求
     */
    val showBuyLaterAddedSnackbar: LiveData<String> = _showBuyLaterAddedSnackbar
    private val _addBuyLaterErrorMessage = SingleLiveEvent<String>()
    val addBuyLaterErrorMessage: SingleLiveEvent<String> = _addBuyLaterErrorMessage

    /**
     * Carries the integer outcome codes 1, 2, 10, 11 and 12 set by the click handlers.
     */
    private val _requireClose = SingleLiveEvent<Int>()
    /**
     * 終了処理要求
     */
    val requireClose: LiveData<Int> = _requireClose

    private val _backToLastPage = SingleLiveEvent<Unit>()
    /**
     * 最終ページへ戻る要求
     */
    val backToLastPage: LiveData<Unit> = _backToLastPage

    private val _logSendAddBuyLaterClick = SingleLiveEvent<Unit>()
    /**
     * ログ送信要求（あとで買うボタン押下）
     */
    val logSendAddBuyLaterClick: LiveData<Unit> = _logSendAddBuyLaterClick

    private val _openNextVolumeDetail = SingleLiveEvent<String>()
    /**
     * 次巻詳細URLを開く要求
     */
    val openNextVolumeDetail: LiveData<String> = _openNextVolumeDetail

    private val _openNextVolumeTachiyomi = SingleLiveEvent<Unit>()
    /**
     * 次巻の立ち読みを開く要求
     */
    val openNextVolumeTachiyomi: LiveData<Unit> = _openNextVolumeTachiyomi

    private val _showSelectBrowserTypeDialog = SingleLiveEvent<Unit>()
    /**
     * ビューア種類選択ダイアログを開く要求
     */
    val showSelectBrowserTypeDialog: LiveData<Unit> = _showSelectBrowserTypeDialog

    private val _logReadNextVolumeClick = SingleLiveEvent<Unit>()
    /**
     * ログ送信要求（次巻よむボタン押下）
     */
    val logReadNextVolumeClick: LiveData<Unit> = _logReadNextVolumeClick

    private val dmmBooksInfo = DmmBooksInfo(context)
    /**
     * Read once here, so changing the default browsing type while the dialog is open does not
     * affect onReadNextVolumeClick.
     */
    private val browsingType = PreferenceUtil.getDefaultBrowsingType(context)
    /**
     * Loaded with a blocking repository call during construction. A missing row throws
     * IllegalStateException, so the ViewModel cannot exist without its item. It must stay declared
     * before init, which reads it. nextVolumePrimaryKey can be declared later because it is a
     * getter with no backing field.
     */
    private val item: MyLibraryItem =
        myLibraryRepository.blockingFindByPrimaryKey(nextVolumePrimaryKey)
            ?: throw IllegalStateException()
    /**
     * Declared before init because init queries it for the purchased-volume status text.
     */
    private val downloadFileHelper = DownloadFileHelper(context)
    // サムネイル画像URL
    val nextVolumeThumbnail: String = item.imageSrc
    // 同人フラグ
    val isDoujin: Boolean = item.isDoujin
    // 作品リストボタンテキスト
    val backSeriesListText: String
    // 作品リストボタン文字色
    val backSeriesListTextColor: ColorStateList

    // メインタイトル
    val dialogTitle: String
    /**
     * 次巻タイトル
     */
    val nextVolumeTitle: String

    /**
     * 次巻読むボタンを表示するかどうか
     */
    val isReadNextVolumeVisible: Boolean
    /**
     * 次巻の購入状況テキスト
     */
    val nextVolumeStatusText: String

    /**
     * 未購入ボタンを表示するかどうか
     */
    val isNextVolumeDetailVisible: Boolean

    /**
     * あとで買うボタンを表示するかどうか
     */
    val isAddBuyLaterVisible: Boolean

    /**
     * 立ち読みボタンを表示するかどうか
     */
    val isTachiyomiVisible: Boolean

    /**
     * 最新巻番号
     */
    val feeLatestVolume: String

    /**
     * 未購入ボタンの文言
     */
    val nextVolumeDetailText: String

    init {
        // An empty seriesName falls back to a fixed back-button text in orange; otherwise the
        // series name is shown in the themed black button text color.
        if (item.seriesName.isEmpty()) {
            backSeriesListText =
                context.getString(AppResourceIds.string.viewer_last_page_back_button_text)
            backSeriesListTextColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        AppResourceIds.color.orange
                    )
                )
        } else {
            backSeriesListText = item.seriesName
            // The application context is wrapped in Theme_DmmBooks so the color state list is
            // resolved against that theme; the !! throws if the lookup returns null.
            backSeriesListTextColor = ContextCompat.getColorStateList(
                ContextThemeWrapper(context, AppResourceIds.style.Theme_DmmBooks),
                AppResourceIds.color.btn_text_color_black
            )!!
        }

        // Each val declared above without an initializer must be assigned exactly once on every
        // branch that completes; the last branch throws instead.
        if (hasNextVolume) {
            dialogTitle =
                context.getString(AppResourceIds.string.viewer_last_page_title_text)
            nextVolumeTitle = item.title
            if (item.purchaseDate.isEmpty()) {
                // 未購入の次巻がある場合
                isReadNextVolumeVisible = false
                nextVolumeStatusText =
                    context.getString(AppResourceIds.string.viewer_last_page_not_purchased_text)
                // An unpurchased volume shows either the buy-later button or the detail button,
                // never both.
                if (item.needsUseBuyLater()) {
                    isNextVolumeDetailVisible = false
                    isAddBuyLaterVisible = true
                } else {
                    isNextVolumeDetailVisible = true
                    isAddBuyLaterVisible = false
                }
                isTachiyomiVisible = item.isHasTachiyomi
            } else {
                // 購入済みの次巻がある場合
                isReadNextVolumeVisible = true
                // Computed once, so a download that finishes after the dialog opens does not
                // change this text.
                nextVolumeStatusText =
                    if (downloadFileHelper.isContentsExist(item)) {
                        context.getString(AppResourceIds.string.viewer_last_page_purchased_and_downloaded_text)
                    } else {
                        context.getString(AppResourceIds.string.viewer_last_page_purchased_text)
                    }
                isNextVolumeDetailVisible = false
                isAddBuyLaterVisible = false
                isTachiyomiVisible = false
            }
            // The latest-number text is only filled in the paid-title branch.
            feeLatestVolume = ""
            nextVolumeDetailText =
                context.getString(AppResourceIds.string.viewer_last_page_not_purchased_ok_text)
        } else {
            if (item.canTransitionToPaidTitle()) {
                dialogTitle =
                    context.getString(AppResourceIds.string.viewer_last_page_fee_title_text)
                isReadNextVolumeVisible = false
                nextVolumeTitle = item.paidTitle ?: ""
                nextVolumeStatusText = ""
                isNextVolumeDetailVisible = true
                isAddBuyLaterVisible = false
                isTachiyomiVisible = false
                feeLatestVolume =
                    context.getString(
                        AppResourceIds.string.viewer_last_page_fee_latest_number_text,
                        item.paidLatestNumber
                    )
                // paidType "product" selects the content wording; any other value selects the
                // series wording.
                nextVolumeDetailText =
                    if (item.paidType == "product") {
                        context.getString(AppResourceIds.string.viewer_last_page_fee_content_ok_text)
                    } else {
                        context.getString(AppResourceIds.string.viewer_last_page_fee_series_ok_text)
                    }
            } else {
                // With neither a next volume nor a paid title to move to there is nothing to show,
                // so construction fails.
                throw IllegalStateException()
            }
        }
    }

    /**
     * Read from saved state on every access. requireNotNull throws IllegalArgumentException when
     * the key is absent, so whoever opens the dialog must always supply it.
     */
    private val hasNextVolume: Boolean
        get() = requireNotNull(savedStateHandle.get<Boolean>("INTENT_KEY_HAS_NEXT_VOL"))

    private val nextVolumePrimaryKey: PrimaryKey
        get() = requireNotNull(savedStateHandle.get<PrimaryKey>("INTENT_KEY_NEXT_VOL_PRIMARY_KEY"))

    /**
     * Unlike the two keys above, this one is optional and yields null when not supplied.
     */
    val catalogScreenNameType: FirebaseAnalyticsManager.ScreenNameType?
        get() =
            savedStateHandle
                .get<FirebaseAnalyticsManager.ScreenNameType>("INTENT_KEY_CATALOG_SCREEN_NAME_TYPE")
}
