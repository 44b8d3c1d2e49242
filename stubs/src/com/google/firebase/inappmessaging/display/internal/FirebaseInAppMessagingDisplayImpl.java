// Stand-in for the Firebase In-App Messaging display SDK (not served): the default display, which renders nothing here.
package com.google.firebase.inappmessaging.display.internal;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;

public class FirebaseInAppMessagingDisplayImpl implements FirebaseInAppMessagingDisplay {
    /**
     * Renders nothing and reports no impression, unlike the SDK.
     */
    @Override
    public void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks) {
    }
}
