/*
 * Wraps app content in a Material 3 theme whose colors come from Android color resources instead
 * of hard-coded values. BooksTheme picks a dark or light palette, then hands the chosen
 * ColorScheme and the caller's content to MaterialTheme, so descendants read colors through
 * MaterialTheme.colorScheme. The two private builders must be composable because colorResource
 * reads the current context's resources during composition. They share no state, and each call
 * builds a fresh scheme. Both builders fill the same 32 roles, from parallel md_theme_dark_* and
 * md_theme_light_* ids.
 */
package com.galratix.app.books.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import com.galratix.app.dmmbooks.AppResourceIds

/**
 * A caller that passes darkTheme explicitly overrides the system setting. For example,
 * BooksTheme(darkTheme = false) { ... } stays light even when the device is in dark mode. The
 * default isSystemInDarkTheme() is read from the current configuration during composition, so a
 * system-wide switch recomposes this function and swaps the palette.
 */
@Composable
fun BooksTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Only one branch runs, so each composition reads only the chosen palette's resources. Nothing
    // here is remembered, so the scheme is rebuilt on every recomposition of BooksTheme.
    val colorScheme =
        if (darkTheme) {
            // colorResource returns each color exactly as the resource defines it, alpha included.
            // No contrast or tint adjustment happens on the way into the scheme.
            getDarkColorScheme()
        } else {
            getLightColorScheme()
        }
    // Only colors are supplied, so typography and shapes inside content stay at MaterialTheme's
    // own defaults.
    MaterialTheme(
        colorScheme = colorScheme,
        content = content,
    )
}

/**
 * Builds the dark palette from the md_theme_dark_* resources. Roles not passed here keep
 * darkColorScheme's built-in defaults rather than following the resource files. Examples are
 * surfaceDim, surfaceBright, surfaceContainerLow and surfaceContainerLowest.
 */
@Composable
private fun getDarkColorScheme() =
    darkColorScheme(
        primary = colorResource(id = AppResourceIds.color.md_theme_dark_primary),
        onPrimary = colorResource(id = AppResourceIds.color.md_theme_dark_onPrimary),
        primaryContainer = colorResource(id = AppResourceIds.color.md_theme_dark_primaryContainer),
        onPrimaryContainer = colorResource(id = AppResourceIds.color.md_theme_dark_onPrimaryContainer),
        inversePrimary = colorResource(id = AppResourceIds.color.md_theme_dark_inversePrimary),
        secondary = colorResource(id = AppResourceIds.color.md_theme_dark_secondary),
        onSecondary = colorResource(id = AppResourceIds.color.md_theme_dark_onSecondary),
        secondaryContainer = colorResource(id = AppResourceIds.color.md_theme_dark_secondaryContainer),
        onSecondaryContainer = colorResource(id = AppResourceIds.color.md_theme_dark_onSecondaryContainer),
        tertiary = colorResource(id = AppResourceIds.color.md_theme_dark_tertiary),
        onTertiary = colorResource(id = AppResourceIds.color.md_theme_dark_onTertiary),
        tertiaryContainer = colorResource(id = AppResourceIds.color.md_theme_dark_tertiaryContainer),
        onTertiaryContainer = colorResource(id = AppResourceIds.color.md_theme_dark_onTertiaryContainer),
        background = colorResource(id = AppResourceIds.color.md_theme_dark_background),
        onBackground = colorResource(id = AppResourceIds.color.md_theme_dark_onBackground),
        surface = colorResource(id = AppResourceIds.color.md_theme_dark_surface),
        onSurface = colorResource(id = AppResourceIds.color.md_theme_dark_onSurface),
        surfaceVariant = colorResource(id = AppResourceIds.color.md_theme_dark_surfaceVariant),
        surfaceTint = colorResource(id = AppResourceIds.color.md_theme_dark_surfaceTint),
        surfaceContainer = colorResource(id = AppResourceIds.color.md_theme_dark_surfaceContainer),
        surfaceContainerHigh = colorResource(id = AppResourceIds.color.md_theme_dark_surfaceContainerHigh),
        surfaceContainerHighest = colorResource(id = AppResourceIds.color.md_theme_dark_surfaceContainerHighest),
        onSurfaceVariant = colorResource(id = AppResourceIds.color.md_theme_dark_onSurfaceVariant),
        inverseSurface = colorResource(id = AppResourceIds.color.md_theme_dark_inverseSurface),
        inverseOnSurface = colorResource(id = AppResourceIds.color.md_theme_dark_inverseOnSurface),
        error = colorResource(id = AppResourceIds.color.md_theme_dark_error),
        onError = colorResource(id = AppResourceIds.color.md_theme_dark_onError),
        errorContainer = colorResource(id = AppResourceIds.color.md_theme_dark_errorContainer),
        onErrorContainer = colorResource(id = AppResourceIds.color.md_theme_dark_onErrorContainer),
        outline = colorResource(id = AppResourceIds.color.md_theme_dark_outline),
        outlineVariant = colorResource(id = AppResourceIds.color.md_theme_dark_outlineVariant),
        scrim = colorResource(id = AppResourceIds.color.md_theme_dark_scrim),
    )

/**
 * Mirrors getDarkColorScheme role for role, using the md_theme_light_* ids, and lightColorScheme's
 * defaults cover any role left out. Adding or removing a role in one builder needs the same change
 * here. Otherwise the two modes draw that role from different sources, one from resources and one
 * from library defaults.
 */
@Composable
private fun getLightColorScheme() =
    lightColorScheme(
        primary = colorResource(id = AppResourceIds.color.md_theme_light_primary),
        onPrimary = colorResource(id = AppResourceIds.color.md_theme_light_onPrimary),
        primaryContainer = colorResource(id = AppResourceIds.color.md_theme_light_primaryContainer),
        onPrimaryContainer = colorResource(id = AppResourceIds.color.md_theme_light_onPrimaryContainer),
        inversePrimary = colorResource(id = AppResourceIds.color.md_theme_light_inversePrimary),
        secondary = colorResource(id = AppResourceIds.color.md_theme_light_secondary),
        onSecondary = colorResource(id = AppResourceIds.color.md_theme_light_onSecondary),
        secondaryContainer = colorResource(id = AppResourceIds.color.md_theme_light_secondaryContainer),
        onSecondaryContainer = colorResource(id = AppResourceIds.color.md_theme_light_onSecondaryContainer),
        tertiary = colorResource(id = AppResourceIds.color.md_theme_light_tertiary),
        onTertiary = colorResource(id = AppResourceIds.color.md_theme_light_onTertiary),
        tertiaryContainer = colorResource(id = AppResourceIds.color.md_theme_light_tertiaryContainer),
        onTertiaryContainer = colorResource(id = AppResourceIds.color.md_theme_light_onTertiaryContainer),
        background = colorResource(id = AppResourceIds.color.md_theme_light_background),
        onBackground = colorResource(id = AppResourceIds.color.md_theme_light_onBackground),
        surface = colorResource(id = AppResourceIds.color.md_theme_light_surface),
        onSurface = colorResource(id = AppResourceIds.color.md_theme_light_onSurface),
        surfaceVariant = colorResource(id = AppResourceIds.color.md_theme_light_surfaceVariant),
        surfaceTint = colorResource(id = AppResourceIds.color.md_theme_light_surfaceTint),
        surfaceContainer = colorResource(id = AppResourceIds.color.md_theme_light_surfaceContainer),
        surfaceContainerHigh = colorResource(id = AppResourceIds.color.md_theme_light_surfaceContainerHigh),
        surfaceContainerHighest = colorResource(id = AppResourceIds.color.md_theme_light_surfaceContainerHighest),
        onSurfaceVariant = colorResource(id = AppResourceIds.color.md_theme_light_onSurfaceVariant),
        inverseSurface = colorResource(id = AppResourceIds.color.md_theme_light_inverseSurface),
        inverseOnSurface = colorResource(id = AppResourceIds.color.md_theme_light_inverseOnSurface),
        error = colorResource(id = AppResourceIds.color.md_theme_light_error),
        onError = colorResource(id = AppResourceIds.color.md_theme_light_onError),
        errorContainer = colorResource(id = AppResourceIds.color.md_theme_light_errorContainer),
        onErrorContainer = colorResource(id = AppResourceIds.color.md_theme_light_onErrorContainer),
        outline = colorResource(id = AppResourceIds.color.md_theme_light_outline),
        outlineVariant = colorResource(id = AppResourceIds.color.md_theme_light_outlineVariant),
        scrim = colorResource(id = AppResourceIds.color.md_theme_light_scrim),
    )
