/*
 * Stores the splash layers as lambda instances created once in this object; each one renders the
 * one declared before it, so lambda3 draws the whole stack.
 */
package com.galratix.app.books.ui.screens.splash

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.galratix.app.books.ui.theme.BooksTheme

// Splash content nested as theme -> surface -> splash screen.
internal object ComposableSingletonsSplashActivity {
  val lambda1: @Composable () -> Unit = { SplashScreen() }

  val lambda2: @Composable () -> Unit = {
    Surface(
      content = lambda1
    )
  }

  val lambda3: @Composable () -> Unit = {
    BooksTheme(content = lambda2)
  }
}
