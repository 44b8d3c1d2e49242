/*
 * Shows a full-window dialog for one library item, offering a trial-read action when the item has
 * one, plus either a buy-later/favorite action or a link that opens the item's detail page. The
 * static show call packs a PrimaryKey and a category ID into the fragment arguments. onAttach
 * binds the host Activity as the listener, and onCreateDialog then loads the item from
 * MyLibraryRepository and wires the buttons. Each button or background tap reports to the host
 * listener or to analytics and then dismisses. A missing item is reported through
 * onItemIdNotFoundError instead.
 */
package com.galratix.app.dmmbooks.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.shelf.OnShelfEventListener
import com.galratix.app.dmmbooks.util.CustomUrlScheme
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.StringUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import timber.log.Timber

/**
 * シリーズ内の別巻の「後で買う」or「商品ページへ」の選択ダイアログ.
 */
@Instrumented
class SeriesItemDetailDialog : DialogFragment(), TraceFieldInterface {

    @JvmField
    var _nr_trace: Trace? = null

    /**
     * Set from the host context in onAttach, which the fragment lifecycle runs before
     * onCreateDialog, so the click handlers can use it without a null check.
     */
    private lateinit var listener: SeriesItemDetailDialogListener

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the dialog has been created, so its window attributes exist; if the dialog or
        // its window is null, the animation style is simply not applied.
        dialog?.window?.attributes?.let {
            it.windowAnimations =
                AppResourceIds.style.Animation_DmmBooks_Dialog_SeriesItemDetail
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // check throws IllegalStateException, so attaching to a host that lacks either interface
        // fails at attach time rather than at the first click.
        check(context is OnShelfEventListener) { "Doesn't implement the OnShelfEventListener." }
        check(context is SeriesItemDetailDialogListener) {
            "Doesn't implement the SeriesItemDetailDialogListener."
        }

        // The two checks smart-cast context, so it can be stored directly; only the
        // dialog-listener role is kept in a field.
        this.listener = context
    }

    /**
     * ダイアログ生成.
     * 対象アイテムが取得できない場合はエラーを通知して閉じる.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Either value is null when arguments are missing; a null key skips the repository lookup,
        // and like a null lookup result it leads to the not-found branch below.
        val primaryKey = arguments?.getSerializable(BUNDLE_PRIMARY_KEY) as PrimaryKey?
        val categoryId = arguments?.getString(BUNDLE_CATEGORY_ID)
        val item = primaryKey?.let {
            MyLibraryRepository().blockingFindByPrimaryKey(it)
        }
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(AppResourceIds.layout.dialog_series_item_detail)
        dialog.window?.run {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
            // A MATCH_PARENT window with a transparent background leaves the layout's own views to
            // draw the visible panel, and lets the full-size background view catch taps outside
            // the buttons.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // The window is configured before this check, so the framework still receives a Dialog on
        // failure: the host is notified, the key (or "key is null") is logged, dismissal is
        // requested, and the bare dialog is returned with no views wired.
        if (item == null) {
            listener.onItemIdNotFoundError()
            Timber.e("Failed to get record item of database (%s)", primaryKey?.productId ?: "key is null")
            dismiss()
            return dialog
        }

        // タチヨミがある場合
        dialog.findViewById<Button>(AppResourceIds.id.dialog_series_item_detail_button1).let {
            // The trial-read button is hidden with GONE rather than INVISIBLE, so it takes no
            // space when the item has no trial.
            if (item.isHasTachiyomi) {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    listener.onClickTachiyomi(item)
                    dismiss()
                }
            } else {
                it.visibility = View.GONE
            }
        }

        // 後でかうボタンまたはBookDetailPage
        dialog.findViewById<Button>(AppResourceIds.id.dialog_series_item_detail_button2).let {
            // The label and the click branch below both read needsUseBuyLater, so the button text
            // matches the action it performs.
            it.setText(getAddBuyLaterButtonText(item.needsUseBuyLater(), item.isDoujin))
            it.setOnClickListener {
                // When true, the host performs the add with productId and shopName, and the event
                // is logged with the category ID, which may be null; otherwise the detail URL is
                // opened through an implicit intent and a URL-open event is logged.
                if (item.needsUseBuyLater()) {
                    listener.onClickAddBuyLater(item.productId, item.shopName)
                    FirebaseAnalyticsManager.sendActionEventSeriesAddBuyLater(
                        requireContext(),
                        item.productId,
                        categoryId
                    )
                } else {
                    CustomUrlScheme.openUrlViaImplicitIntent(requireActivity(), item.detailUrl)
                    FirebaseAnalyticsManager.sendOpenUrlEvent(
                        requireContext(),
                        FirebaseAnalyticsManager.UrlType.SERIES_ITEM_DETAIL
                    )
                }
                dismiss()
            }
        }

        // キャンセル
        dialog.findViewById<View>(AppResourceIds.id.dialog_series_item_detail_cancel).let {
            it.setOnClickListener { dismiss() }
        }

        // ダイアログ画面内でボタン以外の領域をタップすると閉じる
        dialog.findViewById<View>(AppResourceIds.id.dialog_series_item_detail_layout).let {
            it.setOnClickListener { dismiss() }
        }

        // タイトル
        val title = item.seriesName
        // Falls back to the plain title when the volume title is empty; for example, an empty
        // volume string shows item.title instead.
        val subtitle = MyLibraryUtil.getVolTitle(requireContext(), item).let {
            if (!StringUtil.isEmpty(it)) it else item.title
        }

        dialog.findViewById<TextView>(AppResourceIds.id.dialog_series_item_detail_title)
            .text = title
        dialog.findViewById<TextView>(AppResourceIds.id.dialog_series_item_detail_subtitle)
            .text = subtitle

        return dialog
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * 後でかうボタンのテキストリソースIDを取得する.
     *
     * needsUseBuyLaterの値によりテキストが切り替わる.
     */
    @StringRes
    private fun getAddBuyLaterButtonText(
        needsUseBuyLater: Boolean,
        isDoujin: Boolean
    ): Int {
        // The order of the branches matters: a false needsUseBuyLater picks the detail-page label
        // whatever isDoujin is. For example, (false, true) gives the detail-page text, (true,
        // true) the doujin favorite text, and (true, false) the buy-later text.
        return when {
            !needsUseBuyLater -> AppResourceIds.string.series_item_detail_dlg_button_book_detail_page_link
            isDoujin -> AppResourceIds.string.series_item_detail_dlg_button_add_favorite_doujin
            else -> AppResourceIds.string.series_item_detail_dlg_button_add_buy_later
        }
    }

    interface SeriesItemDetailDialogListener {

        /**
         * 陳列台のアイテムIDが取得できなかった場合に呼ばれる.
         */
        fun onItemIdNotFoundError()

        /**
         * 「後で買う」が選択された場合のイベントを通知する.
         *
         * @param itemId 商品アイテムID.
         */
        fun onClickAddBuyLater(itemId: String, shopName: String)

        /**
         * タチヨミイベントを通知する.
         */
        fun onClickTachiyomi(item: MyLibraryItem)
    }

    companion object {
        /** ダイアログタグ. */
        private const val DLG_TAG = "series_item_detail"

        /** BUNDLE用: 商品IDキー. */
        private const val BUNDLE_PRIMARY_KEY = "primary_key"

        /** BUNDLE用: カテゴリIDキー. */
        private const val BUNDLE_CATEGORY_ID = "category_id"

        /**
         * 表示処理
         * 呼び出し元Activityにて[SeriesItemDetailDialogListener]を実装すること.
         *
         * @param manager FragmentManager.
         */
        fun show(
            manager: FragmentManager,
            key: PrimaryKey,
            categoryId: String
        ) {
            // Arguments survive fragment recreation, so onCreateDialog re-reads the key and
            // category from here instead of from fields.
            val bundle = Bundle().apply {
                putSerializable(BUNDLE_PRIMARY_KEY, key)
                putString(BUNDLE_CATEGORY_ID, categoryId)
            }

            val dialog = SeriesItemDetailDialog().apply {
                arguments = bundle
                isCancelable = true
            }

            // When the manager is already destroyed, the call is silently dropped: no dialog
            // appears and no callback fires.
            if (!manager.isDestroyed) {
                dialog.show(manager, DLG_TAG)
            }
        }
    }
}
