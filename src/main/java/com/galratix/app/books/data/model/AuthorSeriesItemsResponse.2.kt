package com.galratix.app.books.data.model

import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.SameAuthorSeriesCatalogItem
import com.galratix.app.books.domain.model.Thumbnail

/**
 * 同じ著者のシリーズ作品DTOをドメインモデル [SameAuthorSeriesCatalogItem] に変換する。
 */
fun List<AuthorSeriesItemsResponse.Product>.toItems(): List<SameAuthorSeriesCatalogItem> =
    map { product ->
        SameAuthorSeriesCatalogItem(
            PrimaryKey(product.seriesId, product.productId),
            Thumbnail(
                product.imageUrl,
                product.isRatingNGFirst,
                product.isToon,
            ),
            product.labelTypes.map(Label.Companion::idToLabel),
            product.title,
            Campaign(
                product.campaign.freeCount,
                product.campaign.offRate,
                product.campaign.pointRate,
            ),
        )
    }
