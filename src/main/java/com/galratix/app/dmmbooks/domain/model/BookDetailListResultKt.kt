package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

/**
 * Expands each Contents into one or more MyLibraryItem rows for the given user. A null contents
 * list yields an empty list.
 */
fun BookDetailListResult.toMyLibraryItemList(userId: String): List<MyLibraryItem> {
    val list = mutableListOf<MyLibraryItem>()

    contents?.let {
        for (contents in it) {
            val volume = contents.spVolume
            // An empty volume or "1" means a single item, created with the default spNumber "0"
            // and the plain title.
            if (volume.isEmpty() || "1" == volume) {
                list.add(contents.createMyLibraryItem(userId))
            } else {
                try {
                    val sb = StringBuilder()
                    val title = contents.title
                    // This parse happens before the loop, so a non-numeric volume adds no partial
                    // items and falls through to the catch below.
                    val maxVolume = volume.toInt()

                    // Example: title "Foo" with volume "3" adds three items with spNumber "1", "2"
                    // and "3" and titles "Foo (1/3)", "Foo (2/3)" and "Foo (3/3)".
                    for (i in 1..maxVolume) {
                        sb.apply {
                            append(title)
                            append(" (")
                            append(i)
                            append("/")
                            append(maxVolume)
                            append(")")
                        }
                        val v = i.toString()
                        val t = sb.toString()

                        list.add(contents.createMyLibraryItem(userId, v, t))

                        // The builder is cleared after each use so that the next title does not
                        // repeat the previous one.
                        sb.setLength(0)
                    }
                } catch (e: NumberFormatException) {
                    // An unparseable volume falls back to one item with spNumber "0".
                    list.add(contents.createMyLibraryItem(userId))
                }
            }
        }
    }

    return list
}

/**
 * Flattens one Contents into a MyLibraryItem. Only the first author and the first maker are kept.
 */
private fun BookDetailListResult.Contents.createMyLibraryItem(
    userId: String,
    volume: String = "0",
    title: String = this.title
): MyLibraryItem {
    val categoryId = category.id
    val categoryName = category.name
    val categoryKeyName = category.key
    val authorId: String?
    val authorName: String?
    val authorRuby: String?

    if (author.isNotEmpty()) {
        // Authors beyond index 0 are dropped; with no authors, all three author fields are null.
        authorId = author[0].id
        authorName = author[0].name
        authorRuby = author[0].ruby
    } else {
        authorId = null
        authorName = null
        authorRuby = null
    }

    val makerId: String
    val makerName: String
    val makerRuby: String?

    if (maker.isNotEmpty()) {
        makerId = maker[0].id
        makerName = maker[0].name
        makerRuby = maker[0].ruby
    } else {
        // With no maker, the id and name become empty strings instead of null, because those
        // fields are non-null here.
        makerId = ""
        makerName = ""
        makerRuby = null
    }

    // The file name joins shop, product, volume and type; for example "s", "p", "2" and "epub"
    // give "s_p_2.epub".
    val itemKey =
        String.format("%s_%s_%s.%s", shopName, productId, volume, fileType)
    val relationPaid = relationPaid
    val paidType: String?
    val paidTitle: String?
    val paidImageSrc: String?
    val paidUrl: String?
    val paidLatestNumber: String?

    if (relationPaid != null) {
        paidType = relationPaid.type
        paidTitle = relationPaid.title
        paidImageSrc = relationPaid.imageSrc
        paidUrl = relationPaid.url
        paidLatestNumber = relationPaid.latestNumber
    } else {
        paidType = null
        paidTitle = null
        paidImageSrc = null
        paidUrl = null
        paidLatestNumber = null
    }
    // expireDate must be non-null when building the item; the !! below throws a
    // NullPointerException otherwise.
    return MyLibraryItem(
        userId = userId,
        entryType = "DMM",
        shopName = shopName,
        productId = productId,
        spNumber = volume,
        seriesId = seriesId,
        seriesName = seriesName,
        categoryId = categoryId,
        categoryName = categoryName,
        categoryKeyName = categoryKeyName,
        title = title,
        titleRuby = titleRuby,
        mainAuthorId = authorId,
        mainAuthorName = authorName,
        mainAuthorRuby = authorRuby,
        mainMakerId = makerId,
        mainMakerName = makerName,
        mainMakerRuby = makerRuby,
        volNo = number,
        fileName = itemKey,
        fileType = fileType,
        dlfileType = dlFileType,
        fileSize = fileSize,
        imageSrc = imageSrc,
        paidType = paidType,
        paidTitle = paidTitle,
        paidImageSrc = paidImageSrc,
        paidUrl = paidUrl,
        paidLatestNumber = paidLatestNumber,
        productPageBegin = begin,
        playBegin = playBegin,
        hasExpire = hasExpire,
        expireDate = expireDate!!,
        licenseExpire = licenseExpireOnIssue,
        purchaseDate = purchaseDate,
        isAdult = isAdultContent,
        transType = transType
    )
}
