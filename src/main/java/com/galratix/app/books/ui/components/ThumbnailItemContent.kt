/*
 * Renders one lazy-list row per index: the item's Thumbnail beside a fixed red label box, on a
 * full-width blue background. The list is captured at construction, and invoke only forwards the
 * index to the private extension. That extension reads items[itemIndex] directly, so an index
 * outside the list throws.
 */
package com.galratix.app.books.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galratix.app.books.ui.components.model.ThumbnailModel

class ThumbnailItemContent(
    private val items: List<ThumbnailModel>,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    private fun LazyItemScope.ThumbnailItemContent(itemIndex: Int) {
        val list = items

        val backgroundColor = Color.Blue

        val item = list[itemIndex]

        // The Row fills the width so the blue background spans the whole row. The 20.dp spacing
        // separates the thumbnail from the label, and both are centred vertically.
        Row(
            modifier = Modifier.fillMaxWidth()
                .background(backgroundColor),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Thumbnail(item)

            // Preview ラベル
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier
                        .height(71.dp)
                        .width(100.dp)
                        .background(Color.Red),
                ) {
                    // The text restates the Box size, so update it if the height or width above
                    // changes.
                    Text("プレビュー用\n71.dp x 100.dp")
                }
            }
        }
    }

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Calls the extension with scope as its receiver, so the row is built inside that item's
        // scope.
        scope.ThumbnailItemContent(index)
    }
}
