// Stand-in for the Firebase Cloud Messaging SDK (not served): a received push message (data and notification part).
package com.google.firebase.messaging;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Map;

/**
 * Built here from a data map and an optional title, body and image notification, unlike the
 * Firebase class, whose public constructor takes a Bundle.
 */
public final class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(@NonNull Map<String, String> data, @Nullable Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    @NonNull
    public Map<String, String> getData() {
        return data;
    }

    @Nullable
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final Uri imageUrl;

        public Notification(@Nullable String title, @Nullable String body, @Nullable Uri imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getBody() {
            return body;
        }

        @Nullable
        public Uri getImageUrl() {
            return imageUrl;
        }
    }
}
