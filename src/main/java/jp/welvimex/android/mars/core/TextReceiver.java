/*
 * Callback that receives either the obtained text or notice of failure.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

interface TextReceiver {

    void onGotText(@NonNull String text);

    void onFailGettingText();
}
