/*
 * Shows the next-volume screen at the last page and closes it with a result code that tells the
 * caller which action the reader chose. Button handling lives in NextVolumeViewModel. This
 * activity observes its LiveData events and turns each one into a close with a result, an external
 * browser launch, a dialog or a snackbar. A choice made in BrowsingTypeSelectDialog comes back
 * through the listener methods, which may first save it as the default. Every close goes through
 * finishWithTransition, so the exit animation follows the reading direction given in the launching
 * intent.
 */
package com.galratix.app.dmmbooks.viewer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.databinding.DataBindingUtil
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.anim.ActivityTransition
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.databinding.ActivityNextVolumeBinding
import com.galratix.app.dmmbooks.dialog.BrowsingTypeSelectDialog
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.preference.DmmBooksInfo
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/** 次巻の画面へ遷移する際に使用するIntentのキー */
private const val INTENT_KEY_IS_VERTICAL_SCROLL = "INTENT_KEY_IS_VERTICAL_SCROLL"

/** 次巻の画面へ遷移する際に使用するIntentのキー */
const val INTENT_KEY_CATALOG_SCREEN_NAME_TYPE = "INTENT_KEY_CATALOG_SCREEN_NAME_TYPE"

/** 次巻の画面へ遷移する際に使用するIntentのキー */
private const val INTENT_KEY_IS_RTL = "INTENT_KEY_IS_RTL"

/** 次巻の画面へ遷移する際に使用するIntentのキー */
const val INTENT_KEY_NEXT_VOL_PRIMARY_KEY = "INTENT_KEY_NEXT_VOL_PRIMARY_KEY"

/** 次巻の画面へ遷移する際に使用するIntentのキー */
private const val INTENT_KEY_NEXT_VOL_CATEGORY_ID_KEY = "INTENT_KEY_NEXT_VOL_CATEGORY_ID_KEY"

/** 次巻の画面へ遷移する際に使用するIntentのキー */
const val INTENT_KEY_HAS_NEXT_VOL = "INTENT_KEY_HAS_NEXT_VOL"

/**
 * 最終ページの次巻画面。押されたボタンに応じた結果コードを返して閉じる
 * (1 閉じる, 2 作品リストへ, 10 ダウンロードして読む, 11 ダウンロード済みを読む, 12 ブラウザで読む, 13 立ち読み)
 */
@AndroidEntryPoint
class NextVolActivity : Hilt_NextVolActivity(), BrowsingTypeSelectDialog.OnBrowsingTypeSelectListener {

    /**
     * Obtained through the activity's ViewModelProvider, so the same instance survives
     * configuration changes.
     */
    private val viewModel: NextVolumeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityNextVolumeBinding = DataBindingUtil.setContentView(this, R.layout.activity_next_volume)
        // Needed so LiveData bound in the layout updates while the activity is started.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Back press finishes without calling setResult, so the caller receives the default
        // RESULT_CANCELED.
        onBackPressedDispatcher.addCallback(this) { finishWithTransition() }

        // The code chosen by the view model is passed on unchanged as the activity result.
        viewModel.requireClose.observe(this) { resultCode -> closeWithResult(resultCode) }
        // Like back press, this returns to the last page with no explicit result.
        viewModel.backToLastPage.observe(this) { finishWithTransition() }
        // Trial reading is reported to the caller as code 13 instead of being opened here.
        viewModel.openNextVolumeTachiyomi.observe(this) { closeWithResult(RESULT_READ_TACHIYOMI) }
        // Opens the URL in whichever app handles ACTION_VIEW, and this screen stays open
        // underneath.
        viewModel.openNextVolumeDetail.observe(this) { url ->
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                // If no app can handle the URL, the tap is only logged and nothing else happens.
                Timber.w(e)
            }
        }
        viewModel.showSelectBrowserTypeDialog.observe(this) {
            // The key is null if the launching intent carried none, and the dialog answers through
            // the listener methods below.
            BrowsingTypeSelectDialog.show(supportFragmentManager, nextVolumePrimaryKey)
        }
        viewModel.showBuyLaterAddedSnackbar.observe(this) { message ->
            SnackbarHelper.showSnackbar(binding.root, message)
        }
        viewModel.addBuyLaterErrorMessage.observe(this) { message ->
            SnackbarHelper.showSnackbar(binding.root, message)
        }
        viewModel.logSendAddBuyLaterClick.observe(this) {
            // No analytics event is sent when the intent has no primary key.
            nextVolumePrimaryKey?.let {
                FirebaseAnalyticsManager.sendActionEventAddBuyLater(this, FirebaseAnalyticsManager.ViewerType.DOWNLOAD, it.productId, null)
            }
        }
    }

    /**
     * Read from the intent on every access, and null if the extra is absent or not a PrimaryKey.
     */
    private val nextVolumePrimaryKey: PrimaryKey?
        get() = IntentCompat.getSerializableExtra(intent, INTENT_KEY_NEXT_VOL_PRIMARY_KEY, PrimaryKey::class.java)

    /**
     * The primaryKey argument is not used, because the result code alone tells the caller to open
     * the browser (12).
     */
    override fun onBrowsingTypeBrowserClick(primaryKey: PrimaryKey, isChecked: Boolean) {
        saveBrowsingTypeIfChecked(DefaultBrowsingType.BROWSER, isChecked)
        closeWithResult(RESULT_READ_IN_BROWSER)
    }

    /**
     * Same as the browser case, but it returns 10 so the caller downloads and reads.
     */
    override fun onBrowsingTypeDownloadClick(primaryKey: PrimaryKey, isChecked: Boolean) {
        saveBrowsingTypeIfChecked(DefaultBrowsingType.DOWNLOAD, isChecked)
        closeWithResult(RESULT_DOWNLOAD_AND_READ)
    }

    /**
     * 「次回から表示しない」が選ばれた場合は、選んだ閲覧方法を既定にしてダイアログを出さない
     */
    private fun saveBrowsingTypeIfChecked(browsingType: DefaultBrowsingType, isChecked: Boolean) {
        // When unchecked, the choice applies to this close only and nothing is stored.
        if (isChecked) {
            // Stored as the enum name, for example "DOWNLOAD" for DefaultBrowsingType.DOWNLOAD.
            PreferenceHelper(this).putDefaultBrowsingType(browsingType.name)
            DmmBooksInfo(this).setShowViewerLastPageBrowsingTypeSelect()
        }
    }

    private fun closeWithResult(resultCode: Int) {
        // The result has to be set before finish for the caller to receive it.
        setResult(resultCode)
        finishWithTransition()
    }

    /**
     * 開いたときと逆向きのアニメーションで閉じる
     */
    private fun finishWithTransition() {
        // overridePendingTransition takes effect only when called right after finish, so the two
        // calls must stay together.
        finish()
        val transition = when {
            // Vertical scrolling takes precedence over direction. For example, vertical false with
            // RTL false gives LEFT_TO_RIGHT, and an RTL extra missing from the intent counts as
            // true.
            intent.getBooleanExtra(INTENT_KEY_IS_VERTICAL_SCROLL, false) -> ActivityTransition.SLIDE_ENTER_EXIT_TOP_TO_BOTTOM
            intent.getBooleanExtra(INTENT_KEY_IS_RTL, true) -> ActivityTransition.SLIDE_ENTER_EXIT_RIGHT_TO_LEFT
            else -> ActivityTransition.SLIDE_ENTER_EXIT_LEFT_TO_RIGHT
        }
        overridePendingTransition(transition.enterAnim, transition.exitAnim)
    }

    /**
     * Codes 10, 12 and 13 are set by this class, and any other code comes from requireClose.
     */
    companion object {
        /** ダウンロードして読む */
        private const val RESULT_DOWNLOAD_AND_READ = 10

        /** ブラウザで読む */
        private const val RESULT_READ_IN_BROWSER = 12

        /** 立ち読み */
        private const val RESULT_READ_TACHIYOMI = 13

        /**
         * @param primaryKey 次巻(次巻がない場合は今の巻)のキー
         * @param isNextVol 次巻があるか否か
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            primaryKey: PrimaryKey?,
            isNextVol: Boolean,
            isRtl: Boolean,
            isVerticalScroll: Boolean,
            categoryId: String?,
            screenNameType: FirebaseAnalyticsManager.ScreenNameType?
        ): Intent = Intent(context, NextVolActivity::class.java)
            .putExtra(INTENT_KEY_NEXT_VOL_PRIMARY_KEY, primaryKey)
            .putExtra(INTENT_KEY_HAS_NEXT_VOL, isNextVol)
            .putExtra(INTENT_KEY_IS_RTL, isRtl)
            .putExtra(INTENT_KEY_IS_VERTICAL_SCROLL, isVerticalScroll)
            .putExtra(INTENT_KEY_NEXT_VOL_CATEGORY_ID_KEY, categoryId)
            .putExtra(INTENT_KEY_CATALOG_SCREEN_NAME_TYPE, screenNameType)
    }
}
