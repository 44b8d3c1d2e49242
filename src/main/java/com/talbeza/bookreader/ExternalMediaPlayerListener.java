/*
 * Play and pause requests name the media by playId together with its local Uri. Seeking gets the
 * playId and a time as a float.
 */
package com.talbeza.bookreader;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Plays the book's audio and video outside the page when the content asks for it.
 */
public interface ExternalMediaPlayerListener {
    void onMediaPlay(@NonNull String playId, @NonNull Uri localPath);

    void onMediaPause(@NonNull String playId, @NonNull Uri localPath);

    void onMediaSetCurrentTime(@NonNull String playId, float time);
}
