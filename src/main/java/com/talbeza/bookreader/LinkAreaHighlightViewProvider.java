/*
 * Builds one highlight view per link area, or null where it makes none, and starts or stops the
 * animation of a whole array of such views at once.
 */
package com.talbeza.bookreader;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Makes and animates the views that mark link areas on a page.
 */
public interface LinkAreaHighlightViewProvider {
    @Nullable
    View createLinkAreaHighlightView(@NonNull LinkHighlightArea linkHighlightArea);

    void startAnimation(@NonNull View[] linkHighlightViews);

    void stopAnimation(@NonNull View[] linkHighlightViews);
}
