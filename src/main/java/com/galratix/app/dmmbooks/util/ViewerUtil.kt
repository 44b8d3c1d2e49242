/*
 * Launches the book readers: BrowserViewerActivity for free, sample and purchased streaming
 * content, and PublusReaderActivity for local content. Each launch first records the viewer type
 * and the content in CrashReporter. It then calls startActivityForResult with a fixed request
 * code, 4608 for the browser viewer and 4352 for Publus, so results come back to the caller's
 * onActivityResult. openWebViewBook is the only suspending path: it resolves a viewer URL through
 * LoadBrowserViewerUrlUseCase behind a sync dialog, and then hands off to navigateToBrowserViewer.
 */
package com.galratix.app.dmmbooks.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.galratix.app.books.data.repository.BrowserViewerRepositoryImpl
import com.galratix.app.books.di.UseCaseEntryPoint
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase
import com.galratix.app.books.domain.usecase.LoadBrowserViewerUrlUseCase
import com.galratix.app.books.domain.usecase.result.LoadBrowserViewerUrlUseCaseResult
import com.galratix.app.books.ui.screens.viewer.web.BrowserViewerActivity
import com.galratix.app.books.ui.screens.viewer.web.BrowserViewerLaunchedType
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.di.provider.ApiProvider
import com.galratix.app.dmmbooks.dmmapi.DmmApi
import com.galratix.app.dmmbooks.dmmapi.entity.ApiEntity
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.shelf.OnShelfEventListener
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.viewer.pbr.PublusReaderActivity
import dagger.hilt.android.EntryPointAccessors
import timber.log.Timber

/**
 * 書籍コンテンツビューア起動関連Util
 */
object ViewerUtil {
    // FileType
    const val FILE_TYPE_DMMB = "dmmb"
    const val FILE_TYPE_TOON_DMMB = "toonb"
    const val FILE_TYPE_TOON_DMME = "toone"
    const val FILE_TYPE_SPJPEG = "spjpeg"
    const val FILE_TYPE_PDF = "pdf"
    const val FILE_TYPE_REFEPUB = "refepub"
    const val FILE_TYPE_OMFEPUB = "omfepub"
    const val FILE_TYPE_FXLEPUB = "fxlepub"

    /**
     * Holds the same string "dmmb" as FILE_TYPE_DMMB, so comparing a value against either constant
     * gives the same answer.
     */
    const val DLFILE_TYPE_DMMB = "dmmb"
    const val DLFILE_TYPE_EPUB = "epub"
    const val DLFILE_TYPE_DMME = "dmme"
    const val DLFILE_TYPE_ZIP = "zip"
    const val DLFILE_TYPE_DMMR = "dmmr"

    /**
     * 無料ストリーミングコンテンツを開く
     *
     * @param screenNameType [optional]遷移元画面 default: null
     */
    @JvmStatic
    fun openFreeStreamingBook(activity: Activity, url: String, screenNameType: FirebaseAnalyticsManager.ScreenNameType? = null) {
        // The intent is built from the application context, while the activity itself starts it.
        // Because screenNameType has a default but the method lacks @JvmOverloads, Java callers
        // must pass it explicitly.
        val intent: Intent = BrowserViewerActivity.createIntent(activity.applicationContext,
                BrowserViewerLaunchedType.freeContent(url, screenNameType), null)
        // CrashReport用情報の構築
        CrashReporter.noticeViewerType(CrashReporter.ViewerType.FreeStreaming)
        CrashReporter.noticeReadingFreeContents(url)
        // Every browser-viewer launch here uses 4608, so the caller can't tell free, sample and
        // purchased launches apart by request code.
        activity.startActivityForResult(intent, 4608)
    }

    @JvmStatic
    fun openGooglePlayPdfReaderPage(context: Context) {
        // The market: scheme asks the Play Store app to show the listing.
        val intent = Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.adobe.reader"))
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any exception from startActivity is only logged, so the user sees nothing. This
            // includes ActivityNotFoundException when no app handles market:, or a non-Activity
            // context without FLAG_ACTIVITY_NEW_TASK.
            Timber.e(e)
        }
    }

    /**
     * サンプルコンテンツを開く
     */
    @JvmStatic
    fun openWebViewSampleBook(activity: Activity, item: MyLibraryItem, indexNumber: Int?) {
        // The sample URL comes from item.tachiyomiUrl, and indexNumber is forwarded as the third
        // createIntent argument.
        val intent = BrowserViewerActivity.createIntent(activity.applicationContext,
                BrowserViewerLaunchedType.sampleContent(item.tachiyomiUrl, item), indexNumber)

        // CrashReport用情報の構築
        CrashReporter.noticeViewerType(CrashReporter.ViewerType.Streaming)
        CrashReporter.noticeReadingContents(item)

        activity.startActivityForResult(intent, 4608)
    }

    /**
     * WebViewブラウザを開く
     *
     * @param catalogScreenNameType, 遷移元画面
     */
    fun navigateToBrowserViewer(activity: Activity,
                                url: String,
                                item: MyLibraryItem,
                                catalogScreenNameType: FirebaseAnalyticsManager.ScreenNameType? = null) {
        // The URL goes through convertToStgUrlIfNeed, which returns it unchanged, and
        // item.categoryId fills the third argument. This function has no @JvmStatic, so Java
        // callers must reach it through ViewerUtil.INSTANCE.
        val intent = BrowserViewerActivity.createIntent(activity.applicationContext,
                BrowserViewerLaunchedType.purchasedContent(convertToStgUrlIfNeed(url), item, catalogScreenNameType), item.categoryId)

        // CrashReport用情報の構築
        CrashReporter.noticeViewerType(CrashReporter.ViewerType.Streaming)
        CrashReporter.noticeReadingContents(item)

        activity.startActivityForResult(intent, 4608)
    }

    /**
     * WebViewビューア起動
     * @param activity Activity
     * @param item MyLibraryItem
     */
    suspend fun openWebViewBook(
        activity: FragmentActivity,
        listener: OnShelfEventListener,
        item: MyLibraryItem,
        isZeroBuy: Boolean
    ) {
        // An expired rental fails with E_100406 before any dialog is shown or network call is
        // made.
        if (item.isExpiredRentalItem()) {
            listener.onError(AppError(activity.applicationContext, AppErrorEnum.E_100406))
            return
        }

        val context = activity.applicationContext
        DmmApplication.showSyncDialog(R.string.bookshelf_auth_text)
        // The CSAM status use case comes from a Hilt entry point on the Application because this
        // object can't be injected, while the repository and API are built directly.
        val checkCSAMStatusUseCase: CheckCSAMStatusUseCase = EntryPointAccessors
                .fromApplication(
                        context.applicationContext,
                        UseCaseEntryPoint::class.java
                ).checkCSAMStatusUseCase()
        val loadBrowserViewerUseCase = LoadBrowserViewerUrlUseCase(
                BrowserViewerRepositoryImpl(
                    ApiProvider(context).browserViewerApi
                ),
                checkCSAMStatusUseCase
        )

        // The lookup is keyed by shop name and product id, and isZeroBuy is passed through
        // unchanged.
        val result = loadBrowserViewerUseCase(
                item.shopName,
                item.productId,
                isZeroBuy
        )

        // The dialog is dismissed before either outcome is handled, so error UI and the viewer
        // launch both run without it.
        DmmApplication.hideSyncDialog()
        if (result is LoadBrowserViewerUrlUseCaseResult.Failure) {
            // The failure code is wrapped in DmmApi.Response so AppError is built the same way as
            // for API failures.
            listener.onError(AppError(context, DmmApi.Response<ApiEntity<*>?>(result.errorCode)))
        } else {
            // The cast assumes only two result kinds exist; any other type would throw
            // ClassCastException here.
            val success = result as LoadBrowserViewerUrlUseCaseResult.Success
            // 最終閲覧日時の更新
            MyLibraryUtil.updateLastReadingDate(item)
            // The URL returned on success opens as purchased content with no source screen name.
            navigateToBrowserViewer(activity, success.result, item, null)
        }
    }

    /**
     * 試し読みコンテンツを開く
     *
     * @param screenNameType, 遷移元画面
     */
    fun openWebViewSampleBookFromCatalog(activity: Activity, url: String, primaryKey: PrimaryKey, screenNameType: FirebaseAnalyticsManager.ScreenNameType? = null) {
        val intent = BrowserViewerActivity.createIntent(activity.applicationContext,
                BrowserViewerLaunchedType.sampleContentFromCatalog(url, screenNameType), null)

        // CrashReport用情報の構築
        CrashReporter.noticeViewerType(CrashReporter.ViewerType.Streaming)
        // The catalog sample has no MyLibraryItem, so the crash report is keyed by PrimaryKey
        // instead.
        CrashReporter.noticeReadingContents(primaryKey)

        activity.startActivityForResult(intent, 4608)
    }

    /**
     * Publusビューア起動
     * @param activity Activity
     * @param params LocalViewerParams
     * @param type 遷移元画面 = null
     */
    @JvmOverloads
    @JvmStatic
    fun openPublus(
        activity: Activity,
        params: LocalViewerParams,
        type: FirebaseAnalyticsManager.ScreenNameType? = null
    ) {
        // Hides the sync dialog in case one is showing, before the reader starts.
        DmmApplication.hideSyncDialog()

        val item = params.item
        // CrashReport用情報の構築
        CrashReporter.noticeViewerType(CrashReporter.ViewerType.Publus)
        CrashReporter.noticeReadingContents(item)

        // 最終閲覧日時の更新
        MyLibraryUtil.updateLastReadingDate(item)
        // Only the primary key, the first-page flag and the source screen travel in the intent; no
        // other item fields are passed.
        val intent = Intent(activity, PublusReaderActivity::class.java).apply {
            putExtra("INTENT_KEY_PRIMARY_KEY", item.primaryKey)
            putExtra("INTENT_KEY_OPEN_FIRST_PAGE", params.isOpenFirstPage)
            putExtra("INTENT_KEY_CATALOG_SCREEN_NAME_TYPE", type)
        }
        // 4352 differs from the browser viewer's 4608, so onActivityResult can tell which reader
        // returned.
        activity.startActivityForResult(intent, 4352)
    }

    private fun convertToStgUrlIfNeed(originalUrl: String): String {
        return originalUrl
    }
}
