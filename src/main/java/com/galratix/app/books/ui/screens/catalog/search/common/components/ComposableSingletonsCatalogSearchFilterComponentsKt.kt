/*
 * Holds three composable lambdas for the catalog search filter components. Each is stored as a
 * mutable internal property on one object, so it is created once and can be reused.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galratix.app.books.utils.symbols.close
import com.galratix.app.dmmbooks.AppResourceIds

internal object ComposableSingletonsCatalogSearchFilterComponentsKt {
    /**
     * Draws a close icon fixed at 18dp. Its accessibility label is the clear-all description
     * string.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.close,
            contentDescription = stringResource(AppResourceIds.string.catalog_search_filter_clear_all_button_description),
            modifier = Modifier.size(18.dp),
        )
    }

    internal var lambda_2: @Composable () -> Unit = {
    }

    /**
     * Draws a close icon tinted with the theme's primary colour. The null description makes
     * accessibility services treat it as decorative.
     */
    internal var lambda_3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.close,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}
