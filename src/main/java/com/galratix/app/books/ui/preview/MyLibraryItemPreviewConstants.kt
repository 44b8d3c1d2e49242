package com.galratix.app.books.ui.preview

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey

/**
 * Sample MyLibraryItem values covering single and series items in adult, doujin, toon and
 * expiration variants.
 */
object MyLibraryItemPreviewConstants {

    private val primaryKeyBase = PrimaryKey("", "", "", "", "")
    private val seriesKeyBase = SeriesKey("", "", "", "", "")
    /**
     * Every sample is a copy of this base, so any field not overridden keeps the base value,
     * including the blue cover.
     */
    private val myLibraryItemBase = MyLibraryItem(
        primaryKey = primaryKeyBase,
        seriesKey = seriesKeyBase,
        coverImage = BLUE_IMAGE_URL,
    )

    /**
     * Each sample gives primaryKey its own productId, so no two samples share a primary key.
     */
    val singleItem =
        myLibraryItemBase.copy(
            primaryKey = primaryKeyBase.copy(
                productId = "singleItem",
            ),
            seriesKey = seriesKeyBase.copy(
                service = "",
            ),
            title = "一般タイトル",
            author = "一般作品著者名",
        )

    /**
     * Long title and author strings show how overflowing text wraps or is cut off.
     */
    val singleAdultItem =
        myLibraryItemBase.copy(
            primaryKey = primaryKeyBase.copy(
                productId = "singleAdultItem",
            ),
            seriesKey = seriesKeyBase.copy(
                service = "",
            ),
            title = "アダルトタイトルアダルトタイトルアダルトタイトルアダルトタイトルアダルトタイトルアダルトタイトル",
            author = "アダルト作品著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名",
            coverImage = RED_IMAGE_URL,
            isAdult = true,
        )

    /**
     * The doujin variant sets maker both inside primaryKey and on the item itself, with a circle
     * name for display.
     */
    val singleDoujinItem =
        myLibraryItemBase.copy(
            primaryKey = primaryKeyBase.copy(
                maker = "doujin",
                productId = "singleDoujinItem",
            ),
            seriesKey = seriesKeyBase.copy(
                service = "",
            ),
            title = "同人タイトル",
            author = "同人作品著者名",
            mainMakerId = "",
            maker = "サークル名",
            coverImage = GREEN_IMAGE_URL,
        )

    val singleToonItem =
        myLibraryItemBase.copy(
            primaryKey = primaryKeyBase.copy(
                productId = "singleToonItem",
            ),
            seriesKey = seriesKeyBase.copy(
                service = "",
            ),
            title = "ギガトゥーンタイトル",
            author = "",
            genre = "toonb",
        )

    val singleAdultToonItem =
        myLibraryItemBase.copy(
            primaryKey = primaryKeyBase.copy(
                productId = "singleAdultToonItem",
            ),
            seriesKey = seriesKeyBase.copy(
                service = "",
            ),
            title = "エロトゥーンタイトル",
            author = "エロトゥーン作品著者名",
            coverImage = RED_IMAGE_URL,
            genre = "toone",
            isAdult = true,
        )

    /**
     * The expiration string here uses the date, space and time shape that the format-error sample
     * breaks.
     */
    val singleExpireItem =
        myLibraryItemBase.copy(
            primaryKey = primaryKeyBase.copy(
                productId = "singleExpireItem",
            ),
            seriesKey = seriesKeyBase.copy(
                service = "",
            ),
            title = "期限ありタイトル",
            author = "期限あり作品著者名",
            hasExpiration = true,
            expirationDate = "2025-12-31 23:59:59",
        )

    /**
     * Same as singleExpireItem except the expiration string has no separators, to preview the
     * format-error case.
     */
    val singleExpireFormatErrorItem =
        myLibraryItemBase.copy(
            primaryKey = primaryKeyBase.copy(
                productId = "singleExpireFormatErrorItem",
            ),
            seriesKey = seriesKeyBase.copy(
                service = "",
            ),
            title = "期限ありタイトル (フォーマット不正)",
            author = "期限あり作品著者名",
            hasExpiration = true,
            expirationDate = "20251231235959",
        )

    /**
     * Series samples set seriesKey.service to their own productId, so no two share a series key.
     */
    val seriesItem =
        myLibraryItemBase.copy(
            primaryKey = primaryKeyBase.copy(
                productId = "seriesItem",
            ),
            seriesKey = seriesKeyBase.copy(
                service = "seriesItem",
            ),
            seriesId = "seriesItem",
            title = "一般シリーズタイトル",
            author = "シリーズ作品著者名",
            seriesName = "シリーズ名",
        )

    /**
     * Long author and series name strings show how overflowing text behaves in a series row.
     */
    val seriesAdultItem =
        myLibraryItemBase.copy(
            primaryKey = primaryKeyBase.copy(
                productId = "seriesAdultItem",
            ),
            seriesKey = seriesKeyBase.copy(
                service = "seriesAdultItem",
            ),
            seriesId = "seriesAdultItem",
            title = "アダルトシリーズ",
            author = "アダルトシリーズ作品著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名",
            seriesName = "アダルトシリーズ名アダルトシリーズ名アダルトシリーズ名アダルトシリーズ名アダルトシリーズ名",
            coverImage = RED_IMAGE_URL,
            isAdult = true,
        )

    val seriesDoujinItem =
        myLibraryItemBase.copy(
            primaryKey = primaryKeyBase.copy(
                maker = "doujin",
                productId = "seriesDoujinItem",
            ),
            seriesKey = seriesKeyBase.copy(
                service = "seriesDoujinItem",
            ),
            seriesName = ("同人シリーズ名"),
            title = "同人シリーズ",
            author = ("同人シリーズ作品著者名"),
            maker = "サークル名",
            coverImage = GREEN_IMAGE_URL,
            mainMakerId = "mainMakerId",
        )

    val seriesToonItem =
        myLibraryItemBase.copy(
            primaryKey = primaryKeyBase.copy(
                productId = "seriesToonItem",
            ),
            seriesKey = seriesKeyBase.copy(
                service = "seriesToonItem",
            ),
            seriesId = "seriesToonItem",
            title = "ギガトゥーンシリーズ",
            seriesName = "ギガトゥーンシリーズ名",
            author = "",
            genre = "toonb",
        )

    val seriesAdultToonItem =
        myLibraryItemBase.copy(
            primaryKey = primaryKeyBase.copy(
                productId = "seriesAdultToonItem",
            ),
            seriesKey = seriesKeyBase.copy(
                service = "seriesAdultToonItem",
            ),
            seriesId = "seriesAdultToonItem",
            title = "エロトゥーンシリーズ",
            seriesName = "エロトゥーンシリーズ名",
            author = "エロトゥーンシリーズ作品著者名",
            coverImage = RED_IMAGE_URL,
            genre = "toone",
            isAdult = true,
        )

    /**
     * Marks the series itself as expiring through isExpireSeries instead of hasExpiration and
     * expirationDate.
     */
    val seriesExpireItem =
        myLibraryItemBase.copy(
            primaryKey = primaryKeyBase.copy(
                productId = "seriesExpireItem",
            ),
            seriesKey = seriesKeyBase.copy(
                service = "seriesExpireItem",
            ),
            seriesId = "seriesExpireItem",
            title = "期限ありシリーズ",
            author = "期限ありシリーズ作品著者名",
            seriesName = "期限ありシリーズ名",
            isExpireSeries = true,
        )
}
