package com.galratix.app.dmmbooks.database.entity

import java.util.Date

/**
 * @param noticeId お知らせ情報を特定するためのID
 * @param title お知らせのタイトル
 * @param description お知らせの内容
 * @param startTime 掲載開始時刻
 * @param endTime 掲載終了時刻
 * @param appAvailable アプリで表示させるかどうか
 * @param showAlways 常に表示させるかどうか
 */
data class NoticeInfo (
    val noticeId: Int,
    val title: String,
    val description: String,
    val startTime: Date,
    val endTime: Date,
    val appAvailable: Boolean,
    val showAlways: Boolean
)
