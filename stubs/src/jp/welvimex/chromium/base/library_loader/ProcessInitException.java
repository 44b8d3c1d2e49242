// Stand-in for the reflowable engine's Chromium library loader (native engine not available).
package jp.welvimex.chromium.base.library_loader;

public class ProcessInitException extends Exception {

    public ProcessInitException(String message) {
        super(message);
    }
}
