/*
 * Catalog item that adds, beyond the shared fields, a URL for opening its viewer.
 */
package com.galratix.app.books.domain.model

data class FreeItem(
    override val key: PrimaryKey,
    override val thumbnail: Thumbnail,
    override val labels: List<Label>,
    override val title: String,
    override val campaign: Campaign,
    val viewerUrl: String,
) : CatalogItem
