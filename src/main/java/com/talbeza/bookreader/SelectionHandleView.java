package com.talbeza.bookreader;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A View that draws selection handles.
 */
class SelectionHandleView extends View {

    SelectionHandleView(Context context) {
        super(context);
    }

    /**
     * Parameters are kept, but onDraw needs both a handle and its parameters, so clearing the
     * handles alone stops drawing.
     */
    void clearHandle() {
        mEndHandle = null;
        mStartHandle = null;
        invalidate();
    }

    /**
     * This method holds SelectionHandle object and SelectionHandleParameters. And this Handles object send onDraw()
     * with the SelectionHandleParameters.
     *
     * @param startHandle     for start cursor.
     * @param startParameters for start cursor.
     * @param endHandle       for end cursor.
     * @param endParameters   for end cursor.
     */
    void drawHandle(@Nullable SelectionHandle startHandle, @Nullable SelectionHandleParameters startParameters,
                    @Nullable SelectionHandle endHandle, @Nullable SelectionHandleParameters endParameters) {
        mStartHandle = startHandle;
        mStartParameters = startParameters;
        mEndHandle = endHandle;
        mEndParameters = endParameters;
        // Invalidating schedules onDraw with the new handles; nothing is drawn in this call.
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Each handle is drawn only with its own parameters. The start handle is drawn first, so
        // the end handle paints over it where they overlap.
        if (mStartHandle != null && mStartParameters != null) {
            mStartHandle.draw(canvas, mStartParameters);
        }
        if (mEndHandle != null && mEndParameters != null) {
            mEndHandle.draw(canvas, mEndParameters);
        }
    }

    @Nullable
    private SelectionHandle mStartHandle;
    @Nullable
    private SelectionHandle mEndHandle;
    @Nullable
    private SelectionHandleParameters mStartParameters;
    @Nullable
    private SelectionHandleParameters mEndParameters;
}
