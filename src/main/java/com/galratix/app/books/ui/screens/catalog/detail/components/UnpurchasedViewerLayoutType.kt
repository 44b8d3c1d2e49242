/*
 * Viewer layout kinds; only Sample has no expire date, the others do.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

enum class UnpurchasedViewerLayoutType(val hasExpireDate: Boolean = true) {
    Free,
    Sample(hasExpireDate = false),
    ExpandedSample,
}
