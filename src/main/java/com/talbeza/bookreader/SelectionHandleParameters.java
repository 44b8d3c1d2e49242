/*
 * Wraps a character's bounding rectangle for drawing a selection handle and derives its text
 * direction once, in the constructor.
 */
package com.talbeza.bookreader;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public class SelectionHandleParameters {

    SelectionHandleParameters(@NonNull RectF charPos) {
        this.mTextDirection = convertToTextDirection(charPos);
        this.mCharPos = charPos;
    }

    @NonNull
    public RectF getCharacterPosition() {
        return mCharPos;
    }

    @NonNull
    public TextDirection getTextDirection() {
        return mTextDirection;
    }

    @NonNull
    private TextDirection convertToTextDirection(@NonNull RectF cursorPosition) {
        // A box wider than tall, such as 20 by 10, counts as top-to-bottom text; a square or
        // taller box gives left to right.
        if (cursorPosition.width() > cursorPosition.height()) {
            return TextDirection.TOP_TO_BOTTOM;
        }
        return TextDirection.LEFT_TO_RIGHT;
    }

    private final TextDirection mTextDirection;
    private final RectF mCharPos;
}
