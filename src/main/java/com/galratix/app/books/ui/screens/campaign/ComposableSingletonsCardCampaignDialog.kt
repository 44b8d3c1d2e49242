/*
 * Holds two fixed composable lambdas that draw CardCampaignDialog with a hard-coded
 * CardCampaignItem, filling the screen and anchored top-left; lambda2 wraps lambda1 in a Surface.
 */
package com.galratix.app.books.ui.screens.campaign

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import com.galratix.app.books.ui.screens.campaign.model.CardCampaignItem

@Suppress("ClassName")
internal object ComposableSingletonsCardCampaignDialog {

    /**
     * isPortrait is read from LocalConfiguration during composition, so rotating the device
     * recomposes the dialog with the flag flipped.
     */
    val lambda1: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            CardCampaignDialog(
                item = CardCampaignItem(
                    title = "{{キャンペーン通知の説明テキスト}}{{キャンペーン通知の説明テキスト}}{{キャンペーン通知の説明テキスト}}{{キャンペーン通知の説明テキスト}}",
                    message = "{{キャンペーン通知の説明テキスト}} ※ URLをコピーして、ブラウザで確認できます。{{キャンペーン通知の説明テキスト}} ※ URLをコピーして、ブラウザで確認できます。※ URLをコピーして、ブラウザで確認できます。",
                    portraitImageUrl = "https://example",
                    landscapeImageUrl = "https://example",
                    primaryButtonText = "URLをコピー",
                    secondaryButtonText = "閉じる",
                ),
                isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT,
            )
        }
    }

    /**
     * Must stay declared after lambda1, because object properties initialize top to bottom and
     * lambda1 would otherwise still be null here.
     */
    val lambda2: @Composable () -> Unit = {
        Surface(
            content = lambda1,
        )
    }
}
