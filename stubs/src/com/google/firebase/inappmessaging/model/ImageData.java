// Stand-in for the Firebase In-App Messaging SDK (not served): a message image.
package com.google.firebase.inappmessaging.model;

import androidx.annotation.NonNull;

public class ImageData {
    private final String imageUrl;

    public ImageData(@NonNull String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @NonNull
    public String getImageUrl() {
        return imageUrl;
    }
}
