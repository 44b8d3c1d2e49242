/*
 * Keeps two shared lambdas: lambda2 places SplashScreen, through the single lambda1 instance,
 * inside a Surface with no theme applied.
 */
package com.galratix.app.books.ui.screens.splash

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Splash screen wrapped in a surface.
internal object ComposableSingletonsSplashScreen {
  val lambda1: @Composable () -> Unit = { SplashScreen() }

  val lambda2: @Composable () -> Unit = {
    Surface(
      content = lambda1
    )
  }
}
