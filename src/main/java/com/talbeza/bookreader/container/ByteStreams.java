/*
 * Reads an entire InputStream into a byte array by copying it through a 4096-byte buffer until end
 * of stream.
 */
package com.talbeza.bookreader.container;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteStreams {

    /**
     * Calling getClass on null throws NullPointerException, so null arguments fail before any
     * read.
     */
    private static <T> void checkNotNull(T t) {
        t.getClass();
    }

    /**
     * Neither stream is closed here; callers own both.
     */
    private static void copy(InputStream from, OutputStream to) throws IOException {
        checkNotNull(from);
        checkNotNull(to);
        byte[] buf = new byte[4096];
        while (true) {
            int r = from.read(buf);
            if (r == -1) {
                break;
            }
            to.write(buf, 0, r);
        }
    }

    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteStreams.copy(input, output);
        return output.toByteArray();
    }
}
