/*
 * Draws the splash screen: a 288 dp icon centred in a full-screen box, plus a preview that renders
 * it inside BooksTheme.
 */
package com.galratix.app.books.ui.screens.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.R

/**
 * スプラッシュ画面
 */
@Composable
fun SplashScreen() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The child's own align(Center) overrides the box's TopStart alignment, so the icon sits
        // in the middle, and the null contentDescription leaves it with no accessibility label.
        Image(
            painter = painterResource(id = R.drawable.icon_splash),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(288.dp)
        )
    }
}

@Preview
@Composable
fun SplashScreenPreview() {
    BooksTheme {
        SplashScreen()
    }
}
