/*
 * Stores two reusable composable lambdas: lambda_1 draws the fake-backed catalog top screen, and
 * lambda_2 places that screen inside a Surface.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.compose.runtime.Composable

object ComposableSingletonsCatalogTopScreen {
    internal val lambda_1: @Composable () -> Unit = {
        ComposableSingletonsCatalogTopScreen1()
    }
    internal val lambda_2: @Composable () -> Unit = {
        ComposableSingletonsCatalogTopScreen2()
    }
}
