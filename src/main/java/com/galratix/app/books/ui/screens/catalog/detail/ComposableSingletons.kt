/*
 * Holds a prebuilt composable lambda for the catalog detail screen's back icon. It draws a rounded
 * back arrow at 24dp, tinted with the primary info foreground colour, and labelled from a string
 * resource.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galratix.app.books.ui.screens.catalog.detail.components.PrimaryInfoColors
import com.galratix.app.books.utils.symbols.IconArrowBackIosNew
import com.galratix.app.dmmbooks.R

internal object ComposableSingletons {

    /**
     * Because the lambda is a val inside an object, every caller shares one instance instead of
     * getting a new lambda on each composition.
     */
    object CatalogDetailScreenKt {
        // Back button icon of the catalog detail screen
        internal val lambda1: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Rounded.IconArrowBackIosNew,
                contentDescription = stringResource(R.string.catalog_back_button_text),
                tint = PrimaryInfoColors.Foreground,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}
