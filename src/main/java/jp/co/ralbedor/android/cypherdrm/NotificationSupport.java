/*
 * Holds a static ensureChannel hook whose body is empty, so a call to it has no effect.
 */
package jp.co.ralbedor.android.cypherdrm;

public abstract class NotificationSupport {

    public static void ensureChannel() {
    }

}
