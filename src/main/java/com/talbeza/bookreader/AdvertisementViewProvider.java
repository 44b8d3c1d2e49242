/*
 * Supplies the view for an advertisement at the given width and height, or null when it has none
 * to show.
 */
package com.talbeza.bookreader;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdvertisementViewProvider {
    @Nullable
    View getAdvertisementView(@NonNull AdvertisementDeployment advertisement, int width, int height);
}
