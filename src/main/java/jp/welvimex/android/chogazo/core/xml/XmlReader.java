/*
 * Checks only the first character delivered, through whichever read method runs first, and strips
 * it if it is U+FEFF; later characters pass through untouched.
 */
package jp.welvimex.android.chogazo.core.xml;

import androidx.annotation.NonNull;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Reader for XML documents: drops a leading byte order mark, which the pull parser would
 * otherwise take as text before the prolog.
 */
public class XmlReader extends FilterReader {

    /**
     * Set by the first single-char read, or the first bulk read that returns at least one char.
     */
    private boolean mStarted = false;

    public XmlReader(@NonNull Reader in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int c = super.read();
        if (!mStarted) {
            mStarted = true;
            if (c == '\uFEFF') {
                // Returns -1 when the stream holds only the mark.
                c = super.read();
            }
        }
        return c;
    }

    @Override
    public int read(@NonNull char[] buf, int off, int len) throws IOException {
        int n = super.read(buf, off, len);
        if (!mStarted && n > 0) {
            mStarted = true;
            if (buf[off] == '\uFEFF') {
                System.arraycopy(buf, off + 1, buf, off, n - 1);
                n--;
                if (n == 0) {
                    // The mark was the only char read; returning 0 would report no progress, so
                    // read again with mStarted already set.
                    return read(buf, off, len);
                }
            }
        }
        return n;
    }
}
