/*
 * The poster comes as a MIME type and a stream, and either getter may return null.
 */
package com.talbeza.bookreader;

import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * The image shown on a video before it plays.
 */
public interface VideoPosterProvider {
    @Nullable
    String getVideoPosterMimeType();

    @Nullable
    InputStream getVideoPosterStream();
}
