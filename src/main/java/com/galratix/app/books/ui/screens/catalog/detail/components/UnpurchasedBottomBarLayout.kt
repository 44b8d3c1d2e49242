/*
 * Holds the bottom bar setup for an unpurchased item: a flag for a top buy-later button, an
 * optional left viewer button, and a right button of either kind.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

internal data class UnpurchasedBottomBarLayout(
    val showsTopBuyLaterButton: Boolean,
    val leftButton: ButtonType.Viewer?,
    val rightButton: ButtonType,
) {
    sealed class ButtonType {
        object BuyLater : ButtonType()
        class Viewer(val layoutType: UnpurchasedViewerLayoutType) : ButtonType()
    }
}
