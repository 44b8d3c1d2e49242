/*
 * Holds the parts of an error value that createKey writes as code,cfi,message and the constructor
 * splits back apart.
 */
package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.NonNull;

public class ErrorKeyInfo {
    public final int errorCode;
    public final String epubCfi;
    public final String location;


    ErrorKeyInfo(@NonNull String value) {
        // A limit of 3 keeps commas inside the last part. A code that is not a number makes
        // parseInt throw.
        final String[] values = value.split(",", 3);
        errorCode = Integer.parseInt(values[0]);
        location = values[2];
        epubCfi = values[1];
    }

    @NonNull
    static String createKey(int errorCode, @NonNull String errorMessage, @NonNull EpubCfi cfi) {
        final StringBuilder sb = new StringBuilder();
        sb.append(errorCode);
        sb.append(",");
        sb.append(cfi.get());
        sb.append(",");
        sb.append(errorMessage);
        return sb.toString();
    }

}
