// Stand-in for the Firebase core SDK (not served): only the members the app calls.
package com.google.firebase;

import android.content.Context;
import java.util.Collections;
import java.util.List;

public class FirebaseApp {
    private FirebaseApp() {
    }

    /** No Firebase project is configured for the stand-ins, so no app is ever initialized. */
    public static List<FirebaseApp> getApps(Context context) {
        return Collections.emptyList();
    }
}
