// Stand-in for the Firebase In-App Messaging SDK (not served): a message button.
package com.google.firebase.inappmessaging.model;

import androidx.annotation.NonNull;

public class Button {
    private final Text text;

    public Button(@NonNull Text text) {
        this.text = text;
    }

    @NonNull
    public Text getText() {
        return text;
    }
}
