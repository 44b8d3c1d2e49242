/*
 * View that exists only for accessibility services. It marks itself important for accessibility so
 * services can focus it, and sendStateDescriptionChangedEventIfNeeded tells them its state
 * description changed.
 */
package com.talbeza.bookreader;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

/**
 * An invisible view that accessibility services can focus; it tells them when the page state
 * changed.
 */
class AccessibilityEventReceivingView extends View {

    AccessibilityEventReceivingView(@NonNull Context context) {
        super(context);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    void sendStateDescriptionChangedEventIfNeeded() {
        final AccessibilityManager manager =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing manager or disabled accessibility returns before any event is obtained, so
        // nothing is built when no service is listening.
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        final AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setContentChangeTypes(AccessibilityEvent.CONTENT_CHANGE_TYPE_STATE_DESCRIPTION);
        // The unchecked send does not test again whether accessibility is on; the early return
        // above already did that.
        sendAccessibilityEventUnchecked(event);
    }
}
