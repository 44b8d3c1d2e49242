// Stands for an R8 API-outline class of the app's build (no library has it): creates a notification channel.
package androidx.browser.trusted;

import android.app.NotificationChannel;

public final class e_2 {
    private e_2() {
    }

    public static NotificationChannel a(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
