package com.galratix.app.books.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Preview content: the preview thumbnails laid out in a four-column grid.
internal val lambda1: @Composable (PaddingValues) -> Unit = { paddingValues ->

    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        content = {
            val items = previewThumbnailModels(true)
            items(
                count = items.size,
                contentType = ItemsContentTypeLambda(
                    contentType = { null },
                    items = items,
                ),
            ) { index ->
                Thumbnail(items[index])
            }
        },
    )
}
