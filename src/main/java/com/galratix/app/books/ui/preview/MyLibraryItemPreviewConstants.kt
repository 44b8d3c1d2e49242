/*
 * Holds fixed MyLibraryItem samples for previews. Each public sample copies one private base item
 * and overrides a few fields, so any field it leaves alone keeps the base value. The samples pair
 * single and series items across general, adult, doujin, toon and expiring cases. Adult samples
 * use the red image, doujin samples the green one, and the rest keep the base's blue.
 */
package com.galratix.app.books.ui.preview

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

object MyLibraryItemPreviewConstants {

    /**
     * An object runs its property initializers in declaration order on first access, so this base
     * must stay above every sample that copies it. It sets the identifying fields to empty strings
     * and the image to blue.
     */
    private val myLibraryItemBase = MyLibraryItem(
        userId = "",
        entryType = "",
        shopName = "",
        productId = "",
        spNumber = "",
        imageSrc = BLUE_IMAGE_URL,
    )

    val singleItem =
        myLibraryItemBase.copy(
            productId = "singleItem",
            title = "一般タイトル",
            mainAuthorName = "一般作品著者名",
        )

    /**
     * The title and author repeat one phrase many times, so their text is far longer than in the
     * other samples.
     */
    val singleAdultItem =
        myLibraryItemBase.copy(
            productId = "singleAdultItem",
            title = "アダルトタイトルアダルトタイトルアダルトタイトルアダルトタイトルアダルトタイトルアダルトタイトル",
            mainAuthorName = "アダルト作品著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名",
            imageSrc = RED_IMAGE_URL,
            isAdult = true,
        )

    /**
     * The doujin variant sets the doujin shop on the item, with a circle name for display.
     */
    val singleDoujinItem =
        myLibraryItemBase.copy(
            shopName = "doujin",
            productId = "singleDoujinItem",
            title = "同人タイトル",
            mainAuthorName = "同人作品著者名",
            mainMakerId = "",
            mainMakerName = "サークル名",
            imageSrc = GREEN_IMAGE_URL,
        )

    /**
     * mainAuthorName is empty, and fileType is "toonb" here and in seriesToonItem, while the adult
     * toon samples use "toone".
     */
    val singleToonItem =
        myLibraryItemBase.copy(
            productId = "singleToonItem",
            title = "ギガトゥーンタイトル",
            mainAuthorName = "",
            fileType = "toonb",
        )

    /**
     * This is the adult counterpart of singleToonItem: fileType becomes "toone", and it adds an
     * author, the red image and isAdult.
     */
    val singleAdultToonItem =
        myLibraryItemBase.copy(
            productId = "singleAdultToonItem",
            title = "エロトゥーンタイトル",
            mainAuthorName = "エロトゥーン作品著者名",
            imageSrc = RED_IMAGE_URL,
            fileType = "toone",
            isAdult = true,
        )

    /**
     * expireDate separates the date parts with dashes and the time parts with colons, with a space
     * between them. singleExpireFormatErrorItem holds the same value with every separator removed.
     */
    val singleExpireItem =
        myLibraryItemBase.copy(
            productId = "singleExpireItem",
            title = "期限ありタイトル",
            mainAuthorName = "期限あり作品著者名",
            hasExpire = true,
            expireDate = "2025-12-31 23:59:59",
        )

    val singleExpireFormatErrorItem =
        myLibraryItemBase.copy(
            productId = "singleExpireFormatErrorItem",
            title = "期限ありタイトル (フォーマット不正)",
            mainAuthorName = "期限あり作品著者名",
            hasExpire = true,
            expireDate = "20251231235959",
        )

    /**
     * Series samples use their own productId as seriesId, so no two share a series key.
     */
    val seriesItem =
        myLibraryItemBase.copy(
            productId = "seriesItem",
            seriesId = "seriesItem",
            title = "一般シリーズタイトル",
            mainAuthorName = "シリーズ作品著者名",
            seriesName = "シリーズ名",
        )

    val seriesAdultItem =
        myLibraryItemBase.copy(
            productId = "seriesAdultItem",
            seriesId = "seriesAdultItem",
            title = "アダルトシリーズ",
            mainAuthorName = "アダルトシリーズ作品著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名著者名",
            seriesName = "アダルトシリーズ名アダルトシリーズ名アダルトシリーズ名アダルトシリーズ名アダルトシリーズ名",
            imageSrc = RED_IMAGE_URL,
            isAdult = true,
        )

    /**
     * Unlike singleDoujinItem, whose mainMakerId is empty, this sample sets a non-empty
     * mainMakerId next to the circle name.
     */
    val seriesDoujinItem =
        myLibraryItemBase.copy(
            shopName = "doujin",
            productId = "seriesDoujinItem",
            seriesName = ("同人シリーズ名"),
            title = "同人シリーズ",
            mainAuthorName = ("同人シリーズ作品著者名"),
            mainMakerName = "サークル名",
            imageSrc = GREEN_IMAGE_URL,
            mainMakerId = "mainMakerId",
        )

    val seriesToonItem =
        myLibraryItemBase.copy(
            productId = "seriesToonItem",
            seriesId = "seriesToonItem",
            title = "ギガトゥーンシリーズ",
            seriesName = "ギガトゥーンシリーズ名",
            mainAuthorName = "",
            fileType = "toonb",
        )

    /**
     * This sample takes seriesToonItem's shape and adds the adult flag, the red image and the
     * "toone" file type.
     */
    val seriesAdultToonItem =
        myLibraryItemBase.copy(
            productId = "seriesAdultToonItem",
            seriesId = "seriesAdultToonItem",
            title = "エロトゥーンシリーズ",
            seriesName = "エロトゥーンシリーズ名",
            mainAuthorName = "エロトゥーンシリーズ作品著者名",
            imageSrc = RED_IMAGE_URL,
            fileType = "toone",
            isAdult = true,
        )

    /**
     * Marks the series itself as expiring through hasExpireInSeries instead of hasExpire and
     * expireDate.
     */
    val seriesExpireItem =
        myLibraryItemBase.copy(
            productId = "seriesExpireItem",
            seriesId = "seriesExpireItem",
            title = "期限ありシリーズ",
            mainAuthorName = "期限ありシリーズ作品著者名",
            seriesName = "期限ありシリーズ名",
        ).apply { hasExpireInSeries = true }
}
