/*
 * Lists the closed set of follow-up actions a dialog button can request. Because the class is
 * sealed, a `when` over it must handle every subtype. Three subtypes carry the library item that
 * their action applies to.
 */
package com.galratix.app.books.ui.components.model

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import androidx.compose.runtime.Stable

@Stable
sealed class AlertDialogAction {
    /**
     * 何もしない
     */
    data object Nothing : AlertDialogAction()

    /**
     * 画面を閉じる
     */
    data object CloseScreen: AlertDialogAction()

    /**
     * サインイン処理を開始
     */
    data object Login: AlertDialogAction()

    /**
     *　外部ブラウザを開く
     *
     * @property url ブラウザで開くURL
     */
    data class OpenExternalBrowser(val url: String): AlertDialogAction()

    /**
     * 差し替えコンテンツのリンク先ページを開く
     */
    data class OpenBooksReplaceContentLinkPage(val url: String, val myLibraryItem: MyLibraryItem): AlertDialogAction()

    /**
     * ダウンロード保存先の設定を初期化する
     */
    data class InitDownloadStorageSettings(val myLibraryItem: MyLibraryItem): AlertDialogAction()

    /**
     * フォントをコピーする
     */
    data class CopyFont(val myLibraryItem: MyLibraryItem): AlertDialogAction()
}
