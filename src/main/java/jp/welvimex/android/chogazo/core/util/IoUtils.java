/*
 * Stream helpers: a close that logs IOException through CgvLog instead of throwing it, a buffered
 * copy that counts bytes, and a read-to-array built on that copy using a buffer and output stream
 * supplied by the caller.
 */
package jp.welvimex.android.chogazo.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    public static void close(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                CgvLog.e(e);
            }
        }
    }

    public static long copy(@NonNull InputStream in, @NonNull OutputStream out, @NonNull byte[] buf) throws IOException {
        // With an empty buffer, read would keep returning 0 and the loop would never reach end of
        // stream.
        if (buf.length == 0) {
            throw new IllegalArgumentException("buffer size is 0.");
        }

        long total = 0L;
        while (true) {
            int n = in.read(buf);
            if (n == -1) {
                break;
            }
            out.write(buf, 0, n);
            total += n;
        }
        return total;
    }

    public static byte[] toByteArray(@NonNull InputStream is, @NonNull ByteArrayOutputStream os, @NonNull byte[] buf) throws IOException {
        // Reset drops bytes left from any earlier use of the same stream, so the array holds only
        // this input.
        os.reset();
        IoUtils.copy(is, os, buf);
        return os.toByteArray();
    }
}
