/*
 * Asked once per path; a true result marks that file as scrambled.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;

/**
 * Says which files of a book are scrambled.
 */
public interface FileScrambleListener {
    boolean onFileRead(@NonNull String path);
}
