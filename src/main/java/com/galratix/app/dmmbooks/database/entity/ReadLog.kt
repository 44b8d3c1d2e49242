/*
 * Holds browser and download read logs as two lists, serialised by Moshi under their own property
 * names.
 */
package com.galratix.app.dmmbooks.database.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
 * 閲覧ログ
 */
@JsonClass(generateAdapter = true)
data class ReadLog(
        @Json(name = "browserReadLogList") val browserReadLogList: List<BrowserReadLog>,
        @Json(name = "downloadReadLogList") val downloadReadLogList: List<DownloadReadLog>
) {

        companion object {
                /**
                 * A shared value with both lists empty. listOf() gives read-only lists.
                 */
                val emptyReadLog = ReadLog(listOf(), listOf())
        }
}
