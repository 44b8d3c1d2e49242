package androidx.browser.trusted;

import android.app.NotificationChannel;

/**
 * Notification-channel factory the callers reach under this name.
 */
public final class e_2 {

	private e_2() {
	}

	public static NotificationChannel a(String id, CharSequence name, int importance) {
		return new NotificationChannel(id, name, importance);
	}
}
