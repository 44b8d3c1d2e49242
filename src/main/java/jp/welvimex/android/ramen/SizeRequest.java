/*
 * A Request keyed by a string, completed through onSuccess with the Size found for that key.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

abstract class SizeRequest extends Request {

    private final String mKey;

    SizeRequest(@NonNull String key) {
        mKey = key;
    }

    String getKey() {
        return mKey;
    }

    abstract void onSuccess(@NonNull Size size);
}
