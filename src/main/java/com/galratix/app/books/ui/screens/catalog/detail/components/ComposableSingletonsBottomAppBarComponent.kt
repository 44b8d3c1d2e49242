/*
 * Holds two composable lambdas as companion-object values. Each lays out buttons one after another
 * in a top-aligned, start-aligned Column painted with the theme's surface color. The first stacks
 * three BuyLaterButton calls that differ only in their arguments. The second stacks one full-width
 * ReadButton for each status it lists. Both take no parameters and keep no state, so callers pass
 * them as content wherever a no-argument composable is expected.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.galratix.app.books.ui.screens.catalog.common.ReadButton
import com.galratix.app.books.ui.screens.catalog.common.model.ReadButtonStatus

@Suppress("ktlint:standard:class-naming")
class ComposableSingletonsBottomAppBarComponent {
    companion object {
        // Buy-later button in its unselected, selected and disabled states.
        internal val StoreInfo: @Composable () -> Unit =
            {
                Column(
                    modifier =
                        Modifier
                            .background(MaterialTheme.colorScheme.surface),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // These two calls set only isAddedBuyLater, so enabled keeps whatever default
                    // BuyLaterButton declares.
                    BuyLaterButton(isAddedBuyLater = false)
                    BuyLaterButton(isAddedBuyLater = true)
                    // Only enabled is passed here, so isAddedBuyLater takes the default declared
                    // by BuyLaterButton.
                    BuyLaterButton(enabled = false)
                }
            }

        // Read button in each of its statuses.
        internal val readButtonVariants: @Composable () -> Unit =
            {
                Column(
                    modifier =
                        Modifier
                            .background(MaterialTheme.colorScheme.surface),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Every ReadButton gets its own fillMaxWidth modifier. Each button, and with
                    // it the Column, therefore spans the full width the caller's layout offers.
                    ReadButton(
                        status = ReadButtonStatus.NeedSync,
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                    )
                    ReadButton(
                        status = ReadButtonStatus.Syncing,
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                    )
                    ReadButton(
                        status = ReadButtonStatus.NotDownloaded,
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                    )
                    ReadButton(
                        status = ReadButtonStatus.Waiting,
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                    )
                    // Downloading and StopDownloading are the only statuses here built with an
                    // argument, and both get 0.5F.
                    ReadButton(
                        status =
                            ReadButtonStatus
                                .Downloading(0.5F),
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                    )
                    ReadButton(
                        status =
                            ReadButtonStatus
                                .StopDownloading(0.5F),
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                    )
                    // Downloaded comes last, after both in-progress download states.
                    ReadButton(
                        status = ReadButtonStatus.Downloaded,
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                    )
                }
            }
    }
}
