/*
 * Supplies fixed composable lambdas for layout slots. One fills a BoxScope slot with a full-width
 * CatalogLoading that is 230 dp tall. Three empty lambdas, typed for RowScope, ColumnScope and
 * BoxScope, render nothing. Because each is a stored value, every use passes the same lambda
 * instance.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galratix.app.books.ui.screens.catalog.common.CatalogLoading

@Suppress("ktlint:standard:class-naming")
class ComposableSingletonsCatalogDetailCommonSection {
    companion object {
        /**
         * The BoxScope receiver is not used inside the lambda; only the slot's type requires it.
         */
        internal val baseInfoSection: @Composable BoxScope.() -> Unit =
            {
                CatalogLoading(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(230.dp),
                )
            }

        /**
         * The empty lambdas differ only in receiver type, matching slots that demand scoped
         * content.
         */
        internal val emptyRowContent: @Composable RowScope.() -> Unit = {}

        internal val emptyColumnContent: @Composable ColumnScope.() -> Unit = {}

        internal val emptyBoxContent: @Composable BoxScope.() -> Unit = {}
    }
}
