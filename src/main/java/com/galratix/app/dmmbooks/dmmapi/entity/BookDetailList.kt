/*
 * Models one API response that lists book contents. BookDetailList passes its five constructor
 * arguments unchanged to ApiEntity, typed with the nullable Data payload. Data holds the Contents
 * list, whose entries nest Category, maker, author, performer and RelationPaid records.
 */
package com.galratix.app.dmmbooks.dmmapi.entity

class BookDetailList(data: Data?, isSuccess: Boolean, statusCode: Int?, ratio: Float, message: String?) :
    ApiEntity<BookDetailList.Data?>(data, isSuccess, statusCode, ratio, message) {
    /**
     * contents may be null, so callers must tell an absent list apart from an empty one.
     * currentTime is private, so outside code cannot read it, though it still takes part in the
     * generated equals, hashCode and toString.
     */
    data class Data(
        val contents: List<Contents>?,
        private val currentTime: String?,
        val lastPurchaseTime: String?
    )

    /**
     * Only titleRuby, number, part, packageSrc, contentType, end, actors, actress and relationPaid
     * accept null. Dates and sizes stay unparsed strings.
     */
    data class Contents(
        val productId: String,
        val seriesId: String,
        val seriesName: String,
        val title: String,
        val titleRuby: String?,
        val number: Int?,
        val part: Int?,
        val category: Category,
        val imageSrc: String,
        val packageSrc: String?,
        val fileSize: String,
        val shopName: String,
        val contentType: String?,
        val fileType: String,
        val dlFileType: String,
        val spVolume: String,
        val begin: String,
        val end: String?,
        val playBegin: String,
        val hasExpire: Boolean,
        val expireDate: String,
        val purchaseDate: String,
        val licenseExpireOnIssue: String,
        val isAdultContent: Boolean,
        val transType: String,
        val maker: List<Maker>,
        val author: List<Author>,
        val actors: List<Actor>?,
        val actress: List<Actress>?,
        val relationPaid: RelationPaid?
    )

    data class Category(
        val id: Int,
        val key: String,
        val name: String
    )

    /**
     * Maker, Author, Actor and Actress share the same three fields but are distinct types, so a
     * value of one is never equal to a value of another.
     */
    data class Maker(
        val id: String,
        val name: String,
        val ruby: String?
    )

    data class Author(
        val id: String,
        val name: String,
        val ruby: String?
    )

    /**
     * latestNumber is a String, unlike Contents.number, which is a nullable Int.
     */
    data class RelationPaid(
        val type: String,
        val title: String,
        val imageSrc: String,
        val url: String,
        val latestNumber: String
    )

    data class Actor(
        val id: String,
        val name: String,
        val ruby: String?
    )

    data class Actress(
        val id: String,
        val name: String,
        val ruby: String?
    )
}
