package com.talbeza.bookreader;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.EventListener;

/**
 * Receives single taps, double taps and long presses. Each call gets a non-null TapEvent
 * describing the target under the touch point.
 */
public interface TapEventListener extends EventListener {
    enum TargetType {
        /**
         * Neither embedded highlight nor attached image are tapped.
         */
        NONE,
        /**
         * An embedded highlight (not a text selection) is tapped.
         */
        HIGHLIGHT,
        /**
         * Something, maybe an image, is tapped.
         */
        IMAGE,
        /**
         * Something, maybe a video, is tapped.
         */
        VIDEO,
        /**
         * An internal link is tapped. The link may not point to valid content.
         */
        INTERNAL_LINK,
        /**
         * An external link is tapped.
         */
        EXTERNAL_LINK,
    }

    /**
     * Immutable description of one tap: coordinates in px, the target type, whether it was
     * handled, and an optional URI and id.
     */
    class TapEvent {
        /**
         * Creates an instance.
         *
         * @param x Horizontal coordinate (in px)
         * @param y Vertical coordinate (in px)
         * @param targetType target type
         */
        TapEvent(float x, float y, @NonNull TargetType targetType) {
            // The short form creates an unhandled event with no URI and no id, as for a tap on
            // plain content.
            this(x, y, targetType, false, null, null);
        }

        /**
         * Creates an instance.
         *
         * @param x Horizontal coordinate (in px)
         * @param y Vertical coordinate (in px)
         * @param targetType target type
         * @param isHandled whether the tap event is handled
         * @param uri the URI linked to the tap target
         * @param id an identifier of the tap target
         */
        TapEvent(float x, float y, @NonNull TargetType targetType, boolean isHandled, @Nullable Uri uri, @Nullable String id) {
            mX = x;
            mY = y;
            mTargetType = targetType;
            mIsHandled = isHandled;
            mUri = uri;
            mId = id;
        }

        /**
         * An identify of tapped object.
         */
        @Nullable
        public String getId() { return mId; }

        /** Returns the type of the target object. */
        @SuppressWarnings("WeakerAccess")
        @NonNull
        public TargetType getTargetType() { return mTargetType; }

        /**
         * Returns uri of tapped object, or {@code null} if there is none.
         */
        @SuppressWarnings("WeakerAccess")
        @Nullable
        public Uri getUri() { return mUri; }

        /** Returns the horizontal coordinate (in px) of the event. */
        public float getX() { return mX; }

        /** Returns the vertical coordinate (in px) of the event. */
        public float getY() { return mY; }

        /**
         * Whether the tap event is handled.
         */
        @SuppressWarnings("BooleanMethodIsAlwaysInverted")
        public boolean isHandled() { return mIsHandled; }

        @Override @NonNull
        public String toString() {
            // isHandled is not part of this text.
            return "TapEvent(x=" + mX + ", y=" + mY + ", targetType=" + mTargetType + ", uri=" + mUri + ", id=" + mId + ")";
        }

        private final float mX;
        private final float mY;
        private final TargetType mTargetType;
        private final boolean mIsHandled;
        private final Uri mUri;
        private final String mId;
    }

    /**
     * Called for a double tap; the event's target type tells what was hit.
     */
    void onDoubleTap(@NonNull TapEvent event);
    void onLongPress(@NonNull TapEvent event);
    void onSingleTap(@NonNull TapEvent event);
}
