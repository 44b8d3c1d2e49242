/*
 * Declares callbacks for the start, progress and end of a pinch, each given a PinchEvent, and a
 * callback receiving page areas when the scale changes. PinchEvent holds a scale and optional
 * points, both readable only through toString.
 */
package com.talbeza.bookreader;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.EventListener;

public interface ScaleListener extends EventListener {
    void onPinchBegin(@NonNull PinchEvent pinchEvent);
    void onPinch(@NonNull PinchEvent pinchEvent);
    void onPinchEnd(@NonNull PinchEvent pinchEvent);
    void onScaleChanged(@NonNull PageArea[] pageAreas);

    class PinchEvent {
        private final float   mScale;
        private final PointF[] mPoints;

        PinchEvent(float scale, @Nullable PointF[] points) {
            this.mScale = scale;
            this.mPoints = points;
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder str = new StringBuilder();
            str.append("PinchEvent(scale = ").append(mScale).append(", point[");
            // Null points print as "point[null]" and an empty array as "point[]". Otherwise the
            // points are joined with ", ", for example "PinchEvent(scale = 1.5, point[p0, p1])".
            if (mPoints != null) {
                for (int i = 0; i < mPoints.length; i++) {
                    if (i != 0) {
                        str.append(", ");
                    }
                    str.append(mPoints[i]);
                }
            } else {
                str.append("null");
            }
            str.append("])");

            return str.toString();
        }
    }
}
