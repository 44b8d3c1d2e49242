package com.galratix.app.dmmbooks.dialog.bindingmodel

import java.util.Date

/**
 * お知らせ情報
 * @param noticeId お知らせID
 * @param title お知らせタイトル
 * @param description お知らせ説明文
 * @param startTime お知らせ開始時刻
 * @param endTime お知らせ終了時刻
 * @param appAvailable アプリのユニバーサル表示設定
 * @param showAlways 常に表示にするフラグ
 * @param isCheckedNeverShowNotice 「今後このお知らせを表示しない」チェックボックスの選択状態
 */
data class NoticeInfoBindingModel(
    val noticeId: Int,
    val title: String,
    val description: String,
    val startTime: Date,
    val endTime: Date,
    val appAvailable:Boolean,
    val showAlways:Boolean,
    val isCheckedNeverShowNotice: Boolean = true,
){
    /**
     * Both bounds are exclusive, so this is false exactly at startTime or endTime.
     */
    fun isValidDate():Boolean{
        return Date().after(startTime) && Date().before(endTime)
    }

    /**
     * This is true only for an app-available, non-always notice whose box stays checked, which is
     * the default.
     */
    fun shouldSaveNeverShowNotice():Boolean{
        return appAvailable && !showAlways && isCheckedNeverShowNotice
    }

}
