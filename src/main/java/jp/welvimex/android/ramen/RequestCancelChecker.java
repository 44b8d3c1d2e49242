/*
 * Adapts a Request to CancelChecker by forwarding isCancelled, so listeners can poll for
 * cancellation while working.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

class RequestCancelChecker implements CancelChecker {

    private final Request mRequest;

    RequestCancelChecker(@NonNull Request request) {
        mRequest = request;
    }

    @Override
    public boolean isCancelled() {
        return mRequest.isCancelled();
    }
}
