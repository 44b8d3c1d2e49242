/*
 * Holds composable lambdas as singletons: a forward chevron icon, and a sample license list that
 * is drawn inside a Surface.
 */
package com.galratix.app.books.ui.screens.license

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import com.galratix.app.books.domain.model.Library
import com.galratix.app.books.ui.screens.license.model.LicenseUiState
import com.galratix.app.books.utils.symbols.ChevronForward

internal object ComposableSingletonsLicenseScreen {
    val lambda1: @Composable (() -> Unit) = {
        Icon(
            rememberVectorPainter(Icons.Rounded.ChevronForward),
            ""
        )
    }

    // Sample state with eleven placeholder entries for the preview
    val lambda2: @Composable (() -> Unit) = {
        LicenseComponents(
            object : LicenseUiState {
                // let runs on the anonymous state object and returns the list built below, so
                // items is computed once for each object.
                override val items = let {
                    val l: MutableList<Library> = ArrayList()
                    var i = 0
                    while (i < 11) {
                        l.add(Library("ライセンス・パッケージ名", "", ""))
                        i++
                    }
                    l
                }
            },
            {}
        )
    }

    /**
     * Reuses lambda2 as the Surface content, so the sample list is drawn on the theme's surface
     * background.
     */
    val lambda3: @Composable (() -> Unit) = {
        Surface(
            content = lambda2
        )
    }
}
