/*
 * Draws the buy-later bookmark icon for a not-purchased item, choosing its look from the item's
 * isAddedToBuyLater flag; both variants are decorative and have no content description.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import com.galratix.app.books.domain.model.NotPurchasedItem
import com.galratix.app.books.utils.symbols.Bookmark
import com.galratix.app.dmmbooks.R

internal class NotPurchasedItemBookmarkIcon(
    private val item: NotPurchasedItem
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Items already added use a custom filled drawable with the default icon tint.
        if (item.isAddedToBuyLater) {
            Icon(
                painterResource(R.drawable.icon_custom_bookmark_added_fill),
                contentDescription = null,
            )
        } else {
            // Otherwise the rounded bookmark vector is tinted onSurfaceVariant.
            Icon(
                Icons.Rounded.Bookmark,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
