/*
 * Static loader around System.loadLibrary that records success in a shared flag. Both methods
 * synchronize on the class, so isLoaded sees the result of the latest loadLibrary call.
 */
package loader;

import android.content.Context;
import android.util.Log;

/**
 * Loads the SDK's native core and records whether it is there. When the library is absent (it
 * is not part of this build), the SDK's entry points answer their "unavailable" error codes.
 */
public final class NativeLibraryLoader {

	private static boolean loaded = false;

	private NativeLibraryLoader() {
	}

	/**
	 * @return the path of the loaded library, or null when it could not be loaded
	 */
	public static synchronized String loadLibrary(Context context, String tag, String version) {
		try {
			System.loadLibrary(tag);
			loaded = true;
		} catch (UnsatisfiedLinkError | SecurityException e) {
			Log.w(tag, "native library " + tag + " " + version + " is not available: " + e.getMessage());
			// A failure clears the flag even after an earlier success; version appears only in
			// this log line.
			loaded = false;
			return null;
		}
		// The path is built from the naming convention, not read back from the loader: tag "foo"
		// gives nativeLibraryDir plus "/libfoo.so".
		return context.getApplicationInfo().nativeLibraryDir + "/lib" + tag + ".so";
	}

	public static synchronized boolean isLoaded() {
		return loaded;
	}
}
