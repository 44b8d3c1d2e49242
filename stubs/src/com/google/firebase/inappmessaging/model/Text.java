// Stand-in for the Firebase In-App Messaging SDK (not served): a message text.
package com.google.firebase.inappmessaging.model;

import androidx.annotation.Nullable;

public class Text {
    private final String text;

    public Text(@Nullable String text) {
        this.text = text;
    }

    @Nullable
    public String getText() {
        return text;
    }
}
