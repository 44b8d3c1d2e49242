/*
 * Three callbacks for a text selection: its start, each change, and its finish with the selected
 * range.
 */
package com.talbeza.bookreader;

import androidx.annotation.Nullable;

public interface SelectionListener {
    void onSelectionStarted();

    void onSelectionChanged();

    /**
     * @param selectedCfi the selected range, or null when nothing is selected
     */
    void onSelectionFinished(@Nullable String selectedCfi);
}
