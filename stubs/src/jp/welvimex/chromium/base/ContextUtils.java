// Stand-in for the reflowable engine's Chromium base (native engine not available): keeps the application context.
package jp.welvimex.chromium.base;

import android.app.Application;
import android.content.Context;

public final class ContextUtils {

    private static Context sApplicationContext;

    private ContextUtils() {
    }

    public static void initApplicationContext(Context appContext) {
        sApplicationContext = appContext;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }
}
