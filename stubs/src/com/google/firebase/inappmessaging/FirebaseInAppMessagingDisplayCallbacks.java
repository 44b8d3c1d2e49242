// Stand-in for the Firebase In-App Messaging SDK (not served): what a display reports back.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.Action;

public interface FirebaseInAppMessagingDisplayCallbacks {
    void impressionDetected();

    void messageClicked(Action action);
}
