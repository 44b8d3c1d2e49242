/*
 * Wraps a header lambda that has a RowScope receiver as a Compose function object, which either
 * runs the lambda or skips its group.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class CatalogSectionHeaderContent(
    private val headerContent: @Composable RowScope.() -> Unit
) : Function3<RowScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        catalogSectionHeader: RowScope,
        composer: Composer,
        changed: Int
    ) {
        var localChanged = changed
        // Zero bits 1–2 mean no change state was supplied, so the composer decides; e.g.
        // changed=0b10000 with an unchanged scope gives 0b10010, which the check below may skip.
        if (changed and 0b0110 == 0) {
            localChanged = localChanged or if (composer.changed(catalogSectionHeader)) 0b0100 else 0b0010
        }
        // Skip only when the scope is unchanged and the composer allows skipping
        if (localChanged and 0b10011 != 0b10010 || !composer.skipping) {
            catalogSectionHeader.headerContent()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
