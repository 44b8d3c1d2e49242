/*
 * The caption is non-null by contract, but the Uri may be null, so callers check it before
 * navigating.
 */
package com.talbeza.bookreader.container;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An entry of a table of contents: its caption and the place it links to.
 */
public interface NavigationItem {

    @NonNull
    String getCaption();

    @Nullable
    Uri getUri();
}
