/*
 * Receives the page areas as an array each time the pages scroll.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;

public interface ScrollListener {
    void onPageScrolled(@NonNull PageArea[] pageAreas);
}
