/*
 * Creates a Notification.Builder bound to a channel id with the channel-aware constructor;
 * CypherDrmManager calls it only inside its API 26 branch.
 */
package jp.co.ralbedor.android.cypherdrm;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationChannelBuilders {

    public static Notification.Builder createChannelBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

}
