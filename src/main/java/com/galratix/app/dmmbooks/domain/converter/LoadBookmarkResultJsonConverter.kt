/*
 * Moshi adapter that turns a bookmark load JSON model into its domain result: fromJson passes the
 * bookmark part to the reading-info converter, which fills missing values with defaults and
 * converts each bookmark entry with the bookmark converter.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.domain.model.LoadBookmarkResult
import com.galratix.app.dmmbooks.domain.model.LoadBookmarkResultJson
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object LoadBookmarkResultJsonConverter {
    @FromJson
    fun fromJson(json: LoadBookmarkResultJson): LoadBookmarkResult {
        return LoadBookmarkResult(BookmarkResponseJsonConverter.fromJson(json.bookmark))
    }

    @ToJson
    fun toJson(entity: LoadBookmarkResult): LoadBookmarkResultJson {
        TODO("必要になったら実装する")
    }

    object BookmarkResponseJsonConverter {
        fun fromJson(json: LoadBookmarkResultJson.ReadingInfoJson): LoadBookmarkResult.ReadingInfo {
            // Missing status, date and position become empty strings, a missing bookmarkSuffixMax
            // becomes 0 and a missing bookmarks list becomes empty; for example, JSON carrying
            // only status "1" gives date "", bookmarkSuffixMax 0 and no bookmarks.
            return LoadBookmarkResult.ReadingInfo(
                status = json.status ?: "",
                date = json.date ?: "",
                position = json.position ?: "",
                bookmarkSuffixMax = json.bookmarkSuffixMax ?: 0,
                bookmarks = json.bookmarks?.map { BookmarkJsonConverter.fromJson(it) }
                    ?: listOf()
            )
        }
    }

    object BookmarkJsonConverter {
        fun fromJson(json: LoadBookmarkResultJson.BookmarkJson): LoadBookmarkResult.Bookmark {
            // Every field is copied as is, with no defaults applied at this level.
            return LoadBookmarkResult.Bookmark(
                id = json.id,
                position = json.position,
                label = json.label,
                date = json.date,
                name = json.name,
                updateDate = json.updateDate,
                deleteFlg = json.deleteFlg
            )
        }
    }
}
