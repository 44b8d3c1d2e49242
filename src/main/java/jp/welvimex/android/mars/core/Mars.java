/*
 * Performs one-time, process-wide startup of the native engine and registers font files with it.
 * init sets up the application context and the private data directory suffix, loads the native
 * library, starts the content layer and calls nativeInit, and it marks success only at the very
 * end. onRendererProcessStartup scans the app's files/fonts directory and passes each matching
 * font to native code.
 */
package jp.welvimex.android.mars.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

import jp.welvimex.android.mars.core.util.MarsLog;
import jp.welvimex.chromium.base.ContextUtils;
import jp.welvimex.chromium.base.PathUtils;
import jp.welvimex.chromium.base.library_loader.LibraryLoader;
import jp.welvimex.chromium.base.library_loader.ProcessInitException;
import jp.welvimex.chromium.content.app.ContentMain;

public class Mars {

    private static boolean sInitialized;

    static void init(@NonNull Context applicationContext) {
        // getClass() throws NullPointerException on a null context before any state changes.
        applicationContext.getClass();

        // The flag is set only after every step succeeds, so a failed init is retried in full on
        // the next call.
        if (sInitialized) {
            return;
        }

        ContextUtils.initApplicationContext(applicationContext);
        ContextUtils.getProcessName();

        PathUtils.setPrivateDataDirectorySuffix("mars");

        try {
            LibraryLoader
                    .getInstance()
                    .ensureInitialized(1);
        } catch (ProcessInitException e) {
            MarsLog.e(e);
            // A load failure is logged and rethrown unchecked, which leaves sInitialized false.
            throw new RuntimeException(e);
        }

        ContentMain.start(false);

        nativeInit();
        MarsLog.i("nativeInit() done");

        sInitialized = true;
    }

    @UsedByNative
    private static void onRendererProcessStartup() {
        MarsLog.i("onRendererProcessStartup()");

        registerCustomFonts(ContextUtils.getApplicationContext().getFilesDir().getAbsolutePath() + "/fonts");
    }

    private static void registerCustomFonts(@NonNull String fontFileDirectoryPath) {
        File directory = new File(fontFileDirectoryPath);
        File[] fontFiles = directory.listFiles(new FilenameFilter() {
            // Matches .ttf, .ttc or .otf, optionally followed by .enc, in any case; for example,
            // Font.TTF.enc matches and a.woff does not.
            final Pattern mPattern = Pattern.compile("^.*\\.(tt[fc]|otf)(\\.enc)?$", Pattern.CASE_INSENSITIVE);

            @Override
            public boolean accept(File dir, String name) {
                return mPattern.matcher(name).matches();
            }
        });

        // File.listFiles returns null when the directory is missing or unreadable; then, as with
        // no matches, the typeface provider is not set either.
        if (fontFiles == null || fontFiles.length < 1) {
            return;
        }

        for (File fontFile : fontFiles) {
            MarsLog.i("nativeRegisterCustomFont %s", fontFile.getAbsolutePath());
            // The .enc suffix selects the encrypted flag, and lowercasing first matches the
            // pattern's case-insensitivity.
            boolean isEncryptedFont = fontFile.getName().toLowerCase().endsWith(".enc");
            nativeRegisterCustomFont(fontFile.getAbsolutePath(), isEncryptedFont);
        }

        nativeSetExternalTypefaceProvider();
    }

    private static native void nativeInit();

    private static native void nativeRegisterCustomFont(
            String filePath,
            boolean isEncrypted
    );

    private static native void nativeSetExternalTypefaceProvider();
}
