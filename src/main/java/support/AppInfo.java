/*
 * A static holder filled by init. It keeps the caller's application context rather than the
 * context passed in, so an activity handed to init is not held for the life of the process.
 */
package support;

import android.content.Context;

/**
 * Keeps the application context the SDK was initialised with.
 */
public final class AppInfo {

	private static Context appContext;

	private AppInfo() {
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}
}
