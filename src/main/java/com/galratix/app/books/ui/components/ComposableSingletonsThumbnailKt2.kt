package com.galratix.app.books.ui.components

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

// Preview: the thumbnail grid inside a Scaffold.
internal val lambda2: @Composable () -> Unit = {
    Scaffold(
        content = lambda1,
    )
}
