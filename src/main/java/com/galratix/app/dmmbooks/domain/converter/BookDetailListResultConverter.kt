/*
 * Maps a book detail list API response into the BookDetailList entity. The top-level method copies
 * event and error and builds Data. ContentsConverter maps each content item, calling the nested
 * category, maker, author and relation-paid converters for that item. Fields the response does not
 * carry, such as currentTime, part, packageSrc, end, contentType, actors and actress, are set to
 * null. The two trailing constructor arguments get fixed values.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.dmmapi.entity.BookDetailList
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.BookDetailListResult

/**
 * 書籍情報リスト取得APIのコンバータークラス
 */
object BookDetailListResultConverter {

    /** data、event、erorr */
    fun convertToBookDetailList(response: BookApiResponse<BookDetailListResult>): BookDetailList {
        // When response.data is null, contents and lastPurchaseTime both become null rather than
        // throwing. The 0.0f and null passed last are constants, not read from the response.
        return BookDetailList(
            BookDetailList.Data(
                contents = ContentsConverter.convertToBookDetailListContents(response.data?.contents),
                currentTime = null,
                lastPurchaseTime = response.data?.lastPurchaseTime
            ),
            response.event,
            response.error,
            0.0f,
            null
        )
    }

    object ContentsConverter {
        fun convertToBookDetailListContents(contentsList: List<BookDetailListResult.Contents>?): List<BookDetailList.Contents>? {
            // A null list yields null and an empty list yields an empty list. expireDate is the
            // only field given an empty-string default when missing. Other fields are copied as
            // they are or passed through their own converter.
            return contentsList?.map { rcontents ->
                BookDetailList.Contents(
                    productId = rcontents.productId,
                    seriesId = rcontents.seriesId,
                    seriesName = rcontents.seriesName,
                    title = rcontents.title,
                    titleRuby = rcontents.titleRuby,
                    number = rcontents.number,
                    part = null,
                    category = CategoryConverter.convertToBookDetailListCategory(rcontents.category),
                    imageSrc = rcontents.imageSrc,
                    packageSrc = null,
                    fileSize = rcontents.fileSize,
                    shopName = rcontents.shopName,
                    contentType = null,
                    fileType = rcontents.fileType,
                    dlFileType = rcontents.dlFileType,
                    spVolume = rcontents.spVolume,
                    begin = rcontents.begin,
                    end = null,
                    playBegin = rcontents.playBegin,
                    hasExpire = rcontents.hasExpire,
                    expireDate = rcontents.expireDate ?: "",
                    purchaseDate = rcontents.purchaseDate,
                    licenseExpireOnIssue = rcontents.licenseExpireOnIssue,
                    isAdultContent = rcontents.isAdultContent,
                    transType = rcontents.transType,
                    maker = MakerConverter.convertToBookDetailListMaker(rcontents.maker),
                    author = AuthorConverter.convertToBookDetailListAuthor(rcontents.author),
                    actors = null,
                    actress = null,
                    relationPaid = RelationPaidConverter.convertToBookDetailListRelationPaid(rcontents.relationPaid)
                )
            }
        }
    }

    object CategoryConverter {
        /**
         * Copies id, key and name one to one. The parameter is non-null, so every content item
         * must carry a category.
         */
        fun convertToBookDetailListCategory(category: BookDetailListResult.Category): BookDetailList.Category {
            return BookDetailList.Category(
                id = category.id,
                key = category.key,
                name = category.name,
            )
        }
    }

    object MakerConverter {
        /**
         * Keeps list order and size, so an empty maker list gives an empty result.
         */
        fun convertToBookDetailListMaker(makers: List<BookDetailListResult.Maker>): List<BookDetailList.Maker> {
            return makers.map {
                BookDetailList.Maker(
                    id = it.id,
                    name = it.name,
                    ruby = it.ruby
                )
            }
        }
    }

    object AuthorConverter {
        /**
         * Same shape as the maker mapping: the order and length of the author list are preserved.
         */
        fun convertToBookDetailListAuthor(authors: List<BookDetailListResult.Author>): List<BookDetailList.Author> {
            return authors.map {
                BookDetailList.Author(
                    id = it.id,
                    name = it.name,
                    ruby = it.ruby
                )
            }
        }
    }

    object RelationPaidConverter {
        fun convertToBookDetailListRelationPaid(paid: BookDetailListResult.RelationPaid?): BookDetailList.RelationPaid? {
            // Unlike the other nested converters, this one accepts null, so a content item without
            // a related paid entry maps to a null field.
            return paid?.let { r ->
                BookDetailList.RelationPaid(
                    type = r.type,
                    title = r.title,
                    imageSrc = r.imageSrc,
                    url = r.url,
                    latestNumber = r.latestNumber
                )
            }
        }
    }
}
