/*
 * draw and hitTest take the same SelectionHandleParameters, so hit testing can follow the drawn
 * shape.
 */
package com.talbeza.bookreader;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.NonNull;

/**
 * A draggable end of a text selection.
 */
public interface SelectionHandle {
    void draw(@NonNull Canvas canvas, @NonNull SelectionHandleParameters parameters);

    boolean hitTest(@NonNull PointF pt, @NonNull SelectionHandleParameters parameters);
}
