// Stand-in for the reflowable engine's Chromium library loader: the engine's native library is not available, so nothing is loaded.
package jp.welvimex.chromium.base.library_loader;

public class LibraryLoader {

    private static final LibraryLoader INSTANCE = new LibraryLoader();

    private boolean mInitialized;

    public static LibraryLoader getInstance() {
        return INSTANCE;
    }

    public void ensureInitialized(int processType) throws ProcessInitException {
        // Never throws here; Chromium's loader throws this exception when the native library fails
        // to load.
        mInitialized = true;
    }
}
