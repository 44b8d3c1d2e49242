// Stand-in for the Firebase In-App Messaging SDK (not served): holds the display component; no campaign server feeds it. The one
// campaign is the card that the system property firebase.inappmessaging.campaign names (a properties file), none by default.
package com.google.firebase.inappmessaging;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.Button;
import com.google.firebase.inappmessaging.model.CardMessage;
import com.google.firebase.inappmessaging.model.ImageData;
import com.google.firebase.inappmessaging.model.Text;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class FirebaseInAppMessaging {
    private static final String TAG = "FirebaseInAppMessaging";
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private FirebaseInAppMessagingDisplay display;
    private boolean messagesSuppressed;
    private boolean impressed;

    private FirebaseInAppMessaging() {
    }

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void setMessagesSuppressed(Boolean suppressed) {
        messagesSuppressed = Boolean.TRUE.equals(suppressed);
    }

    public synchronized void setMessageDisplayComponent(FirebaseInAppMessagingDisplay messageDisplay) {
        display = messageDisplay;
    }

    public synchronized void clearDisplayListener() {
        display = null;
    }

    /**
     * Hands the named campaign, on the main thread, to the display registered at that time, until the display reports
     * an impression. As in the SDK, suppression is honoured by the SDK's own display, not here.
     */
    public synchronized void triggerEvent(String eventName) {
        Log.d(TAG, "event " + eventName + " (suppressed=" + messagesSuppressed + ", display=" + (display != null) + ")");
        // The event name is only logged: any event hands over the one campaign, whereas the SDK
        // shows only campaigns whose trigger matches the event.
        CardMessage campaign = impressed ? null : campaign();
        FirebaseInAppMessagingDisplay target = display;
        if (campaign == null || target == null) return;
        new Handler(Looper.getMainLooper()).post(() -> target.displayMessage(campaign, new FirebaseInAppMessagingDisplayCallbacks() {
            @Override
            public void impressionDetected() {
                synchronized (FirebaseInAppMessaging.this) {
                    impressed = true;
                }
            }

            @Override
            public void messageClicked(Action action) {
                Log.d(TAG, "clicked " + action.getActionUrl());
            }
        }));
    }

    /** Keys: title, body, image, primary.text, primary.url, secondary.text, secondary.url. */
    private static CardMessage campaign() {
        String path = System.getProperty("firebase.inappmessaging.campaign", "");
        if (path.isEmpty()) return null;
        Properties p = new Properties();
        try (FileReader in = new FileReader(path)) {
            p.load(in);
        } catch (IOException e) {
            Log.w(TAG, "campaign " + path + " not read", e);
            return null;
        }
        ImageData image = p.getProperty("image") == null ? null : new ImageData(p.getProperty("image"));
        Action secondary = p.getProperty("secondary.text") == null ? null : action(p, "secondary");
        return new CardMessage(new Text(p.getProperty("title")), new Text(p.getProperty("body")), image, image, action(p, "primary"), secondary);
    }

    private static Action action(Properties p, String which) {
        return new Action(p.getProperty(which + ".url"), new Button(new Text(p.getProperty(which + ".text"))));
    }
}
