// Stand-in for the reflowable engine's Chromium content startup (native engine not available): starts nothing.
package jp.welvimex.chromium.content.app;

public final class ContentMain {

    private ContentMain() {
    }

    public static int start(boolean startServiceManagerOnly) {
        return 0;
    }
}
